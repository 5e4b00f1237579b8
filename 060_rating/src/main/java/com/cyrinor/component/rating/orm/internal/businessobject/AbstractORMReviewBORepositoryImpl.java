package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.capi.ReviewBORepository;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * AbstractORMReviewBORepositoryImpl extends {@link AbstractDomainRepositoryBOExtension} and implements
 * {@link ReviewBORepository} to provide Review and Rating persistence-related functionality. Only
 * persistence-related deleteXXX methods belong here, while other methods are located in the
 * {@link ORMReviewBORepositoryImpl} and {@link ORMApprovedReviewBORepositoryImpl}.
 */
public abstract class AbstractORMReviewBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements ReviewBORepository
{
    /**
     * Factory for the shared RatingCommentPO table; looked up once per repository instance and
     * used only for primary-key lookups.
     */
    private RatingCommentPOFactory ratingCommentFactory;

    /**
     * Constructor of {@link AbstractORMReviewBORepositoryImpl}.
     *
     * @param extensionID The extension ID of this DOF extension instance.
     * @param extendedObject The extended instance.
     */
    public AbstractORMReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        // The lookup result is cast to RatingCommentPOFactory; if the naming manager returns
        // another factory type, construction fails with a ClassCastException.
        ratingCommentFactory = (RatingCommentPOFactory)NamingMgr.getInstance().lookupFactory(RatingCommentPO.class);
    }

    /**
     * Deletes the given {@link RatingBO} instance.
     *
     * @param ratingBO instance of the {@link RatingBO}.
     */
    @Override
    public void deleteRatingBO(RatingBO ratingBO)
    {
        // Removal is delegated to the business object, so any cleanup the BO performs in its own
        // delete also runs here.
        ratingBO.delete();
    }

    /**
     * Deletes the given {@link ReviewBO} instance.
     *
     * @param reviewBO instance of the {@link ReviewBO}.
     */
    @Override
    public void deleteReviewBO(ReviewBO reviewBO)
    {
        // ORMReviewBOImpl.delete also removes the RatingCommentPO row with the same ID, so the
        // rating sharing that key goes with it.
        reviewBO.delete();
    }

    /**
     * Looks up the RatingCommentPO in the persistence context.
     *
     * @return RatingCommentPO.
     */
    protected RatingCommentPO getRatingCommentByID(String id)
    {
        // Ratings and reviews share one primary key space, so the same ID can resolve to either
        // kind of business object.
        RatingCommentPOKey key = new RatingCommentPOKey(id);
        // Returns null when no row exists; callers check for null before wrapping the result.
        return ratingCommentFactory.getObjectByPrimaryKey(key);
    }

}
