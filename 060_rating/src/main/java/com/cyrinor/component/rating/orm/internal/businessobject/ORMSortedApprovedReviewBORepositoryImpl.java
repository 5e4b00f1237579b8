package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.ReviewApprovalStatus;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.capi.SortedApprovedReviewBORepository;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.Review;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implementation of the {@link SortedApprovedReviewBORepository}.
 */
public class ORMSortedApprovedReviewBORepositoryImpl extends ORMApprovedReviewBORepositoryImpl implements
                SortedApprovedReviewBORepository
{
    /**
     * Bound to this repository's context in the constructor and reused for every query.
     */
    private final QueryExecutionUtil queryExecutionUtil;

    /**
     * Constructor of {@link ORMSortedApprovedReviewBORepositoryImpl}.
     *
     * @param extensionID The extension ID of this on-demand extension instance.
     * @param extendedObject The extended instance.
     */
    public ORMSortedApprovedReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);

        // Created after super(...) so that getContext() is available.
        queryExecutionUtil = new QueryExecutionUtil(this.getContext());
    }

    /**
     * Returns {@link Collection} of {@link ReviewBO}s by {@link ReviewApprovalStatus}.
     *
     * @param reviewApprovalStatusesList {@link Collection} of {@link ReviewApprovalStatus}s which should be returned,
     *            must not be null.
     * @param sortAttribute the attribute which should be used for sorting the result.
     * @param sortAttributeDirection the direction of the sorting, must not be null.
     * @param sortAttributeType the type of the attribute which should be used for sorting the result.
     * @return a {@link Collection} of {@link ReviewBO}s.
     */
    @Override
    public Collection<ReviewBO> getSortedReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> reviewApprovalStatusesList,
                    String sortAttribute, String sortAttributeDirection, String sortAttributeType)
    {
        return getSortedReviews(reviewApprovalStatusesList, null, sortAttribute, sortAttributeDirection, sortAttributeType);
    }

    /**
     * Returns a sorted {@link Collection} of {@link ReviewBO}s by {@link ReviewApprovalStatus}.
     *
     * @param reviewApprovalStatusesList {@link Collection} of {@link ReviewApprovalStatus}s which should be returned,
     *            must not be null.
     * @param locale {@link LocaleInformation} to be used for title and content.
     * @param sortAttribute the attribute which should be used for sorting the result.
     * @param sortAttributeDirection the direction of the sorting, must not be null.
     * @param sortAttributeType the type of the attribute which should be used for sorting the result.
     * @return a {@link Collection} of {@link ReviewBO}s sorted by the given parameters.
     */
    @Override
    public Collection<ReviewBO> getSortedReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> reviewApprovalStatusesList,
                    LocaleInformation locale, String sortAttribute, String sortAttributeDirection, String sortAttributeType)
    {
        return getSortedReviews(reviewApprovalStatusesList, locale, sortAttribute, sortAttributeDirection, sortAttributeType);
    }

    /**
     * Validator for sort direction parameter.
     *
     * @param paramSortDirection String.
     */
    private void validateSourceDirectionParam(String paramSortDirection)
    {
        // The direction must not be null; null throws a NullPointerException here. Case is
        // ignored, so "ASCENDING" is accepted.
        boolean isAscending = paramSortDirection.equalsIgnoreCase("ascending");
        boolean isDescending = paramSortDirection.equalsIgnoreCase("descending");
        if(!isAscending && !isDescending)
        {
            // Any value other than ascending or descending is rejected before the query runs.
            throw new IllegalStateException("The value for sort attribute direction should be 'ascending' or 'descending'");
        }
    }

    /**
     * Returns a sorted {@link Collection} of reviews with filtering by passed parameters.
     *
     * @param statuses {@link Collection} of {@link ReviewApprovalStatus}s to filter the result.
     * @param locale {@link LocaleInformation} to be used for title and content.
     * @param sortAttribute the attribute to be used for sorting a {@link Collection} of reviews.
     * @param sortAttributeDirection the direction to be used for sorting reviews in the {@link Collection}.
     * @param sortAttirubteType the type of the sort attribute.
     * @return a sorted {@link Collection} of {@link ReviewBO}.
     */
    private Collection<ReviewBO> getSortedReviews(Collection<ReviewApprovalStatus> statuses, LocaleInformation locale,
                    String sortAttribute, String sortAttributeDirection, String sortAttirubteType)
    {
        // Validated first, so an invalid direction fails before any query or lookup happens.
        validateSourceDirectionParam(sortAttributeDirection);

        // This uses a different query from the unsorted variant in the parent class.
        String queryName = "GetRatingCommentsByApprovalStatuses";

        Map<String, Object> params = new HashMap<String, Object>();
        // Statuses are passed unchanged, including any duplicates, unlike the parent, which copies
        // them into a set.
        params.put("Statuses", statuses);
        params.put("Domain", getDomain());
        params.put("SortAttribute", sortAttribute);
        params.put("SortAttributeDirection", sortAttributeDirection);
        // Optional parameters are left out of the map instead of being bound as null.
        if(sortAttirubteType != null)
        {
            params.put("SortAttributeType", sortAttirubteType);
        }
        if(locale != null)
        {
            params.put("Locale", locale);
        }
        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
        // The lead locale is always supplied, whether or not a locale was given.
        params.put("LeadLocale", localeMgr.getLeadLocale());

        // Results are copied eagerly into a list, in the order the query returns them.
        Collection<ReviewBO> reviews = new LinkedList<ReviewBO>();
        @SuppressWarnings("unchecked")
        Iterator<RatingCommentPO> searchResult = this.queryExecutionUtil.executeQuery(queryName, params);
        while(searchResult.hasNext())
        {
            // Every result row is cast to Review; a row of another type would throw a
            // ClassCastException.
            Review review = (Review)searchResult.next();

            reviews.add(new ORMReviewBOImpl(review, getContext()));
        }

        return reviews;
    }
}
