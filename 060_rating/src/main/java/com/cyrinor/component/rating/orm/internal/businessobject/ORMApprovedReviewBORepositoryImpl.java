package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.rating.capi.ApprovedReviewBORepository;
import com.cyrinor.component.rating.capi.ReviewApprovalStatus;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This implementation is returning {@link ReviewBO}s filtered by their approval status.
 */
public class ORMApprovedReviewBORepositoryImpl extends ORMReviewBORepositoryImpl implements ApprovedReviewBORepository
{
    /**
     * Resolved once per instance at field initialisation, before the constructor body runs.
     */
    private final QueryMgr queryMgr = NamingMgr.getManager(QueryMgr.class);

    /**
     * Constructor of {@link ORMApprovedReviewBORepositoryImpl}.
     *
     * @param extensionID The extension ID of this on-demand extension instance.
     * @param extendedObject The extended instance.
     */
    public ORMApprovedReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Returns {@link Collection} of {@link ReviewBO}s by {@link ReviewApprovalStatus}.
     *
     * @param reviewApprovalStatusesList list of {@link ReviewApprovalStatus}s which should be returned.
     * @return {@link Collection} of {@link ReviewBO}s.
     */
    @Override
    public Collection<ReviewBO> getReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> reviewApprovalStatusesList)
    {
        return getReviewBOsByApprovalStatus(reviewApprovalStatusesList, null);
    }

    /**
     * <p>
     * Returns {@link Collection} of {@link ReviewBO}s by {@link ReviewApprovalStatus}.
     * </p>
     *
     * @param reviewApprovalStatusesList list of {@link ReviewApprovalStatus}s which should be returned, must not be null.
     * @param locale {@link LocaleInformation} for the search.
     * @return {@link Collection} of {@link ReviewBO}s.
     */
    @Override
    public Collection<ReviewBO> getReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> reviewApprovalStatusesList,
                    LocaleInformation locale)
    {
        // The query and parameter names must match the declared query definition exactly, or
        // loading or binding fails.
        final String queryName = "GetProductSortedRatingCommentsByApprovalStatus";
        final String statusesParameter = "Statuses";
        final String localeParameter = "Locale";
        final String domainParameter = "Domain";

        // Copying into a set removes duplicate statuses. A null list throws a NullPointerException
        // here, before the query is loaded.
        final Set<ReviewApprovalStatus> statusesSet = new HashSet<ReviewApprovalStatus>(reviewApprovalStatusesList);
        final Query query = queryMgr.loadQuery(queryName);
        query.setParameter(statusesParameter, statusesSet);
        // A null locale is bound as is; the two-argument overload always passes null.
        query.setParameter(localeParameter, locale);
        query.setParameter(domainParameter, this.getDomain());

        final Iterator<RatingCommentPO> ratingComments;
        try
        {
            ratingComments = queryMgr.executeObjectsQuery(query, new QueryContext());
            final RatingCommentToReviewObjectMapper mapper = new RatingCommentToReviewObjectMapper(this.getContext());
            // Results are mapped lazily: each RatingCommentPO becomes a ReviewBO only when the
            // collection is iterated.
            return new ObjectMappingCollection<RatingCommentPO, ReviewBO>(ratingComments, mapper);
        }
        catch(QueryRejectedException e)
        {
            // The checked rejection is wrapped in an unchecked exception, so callers of the
            // repository interface do not have to declare it.
            throw new RuntimeException("Unable to get the reviews.", e);
        }
    }

}
