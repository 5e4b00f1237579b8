package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.capi.ReviewBORepository;
import com.cyrinor.component.rating.orm.internal.Rating;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.Review;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.LinkedList;

/**
 * ORMReviewBORepositoryImpl extends {@link AbstractORMReviewBORepositoryImpl} to provide Review and Rating
 * persistence-related functionality.
 */
public class ORMReviewBORepositoryImpl extends AbstractORMReviewBORepositoryImpl
{
    /**
     * This field shadows the parent's private field of the same name and is used for domain-wide
     * listing.
     */
    private RatingCommentPOFactory ratingCommentFactory;

    /**
     * Creates an {@link ReviewBORepository} for a {@link RepositoryBO}.
     *
     * @param extensionID the extension ID.
     * @param extendedObject the extended instance.
     */
    public ORMReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        ((RepositoryBO)getExtendedObject()).addListener(new BusinessObjectListener<RepositoryBO>()
        {
            @Override
            public void objectCreated(RepositoryBO object)
            {
            }

            @Override
            public void objectChanged(RepositoryBO object)
            {
            }

            @Override
            public void objectDeleting(RepositoryBO object)
            {
                /*
                 * Deleting all reviews on the RepositoryBO deletion
                 */
                ReviewBORepository reviewBORepository = object.getExtension(ReviewBORepository.class);

                // The full list is loaded before the loop, so deletions do not affect the
                // iteration.
                Collection<ReviewBO> reviews = reviewBORepository.getReviewBOs();
                for(ReviewBO review : reviews)
                {
                    // Each review delete also removes the rating that shares its key.
                    reviewBORepository.deleteReviewBO(review);
                }
            }
        });
        // Assigned after the listener is registered; the listener itself does not use this field.
        ratingCommentFactory = (RatingCommentPOFactory)NamingMgr.getInstance().lookupFactory(RatingCommentPO.class);
    }

    /**
     * Returns the {@link RatingBO} with the given ID.
     *
     * @param id the ID of the requested {@link RatingBO}
     * @return the {@link RatingBO} with the given ID.
     */
    @Override
    public RatingBO getRatingBOByID(String id)
    {
        RatingCommentPO ratingComment = getRatingCommentByID(id);
        if(ratingComment == null)
        {
            return null;
        }
        // The same row serves as a rating or a review, depending on which BO wraps it.
        return new ORMRatingBOImpl(ratingComment, getContext());
    }

    /**
     * Returns all {@link RatingBO}s of the given repository.
     *
     * @return a {@link Collection} of {@link RatingBO}.
     */
    @Override
    public Collection<RatingBO> getRatingBOs()
    {
        // Returns every RatingCommentPO in this repository's domain, each wrapped as a rating.
        Collection<Rating> ratingCommentPOs = ratingCommentFactory.getObjectsByDomainID(getDomain().getDomainID());
        Collection<RatingBO> ratings = new LinkedList<RatingBO>();
        for(Rating rating : ratingCommentPOs)
        {
            ratings.add(new ORMRatingBOImpl(rating, getContext()));
        }
        return ratings;
    }

    /**
     * Returns the {@link ReviewBO} with the given ID.
     *
     * @param id the ID of the requested {@link ReviewBO}
     * @return the {@link ReviewBO} with the given ID.
     */
    @Override
    public ReviewBO getReviewBOByID(String id)
    {
        RatingCommentPO ratingComment = getRatingCommentByID(id);
        if(ratingComment == null)
        {
            return null;
        }
        return new ORMReviewBOImpl(ratingComment, getContext());
    }

    /**
     * Returns all {@link ReviewBO}s of the given repository.
     *
     * @return a {@link Collection} of {@link ReviewBO}.
     */
    @Override
    public Collection<ReviewBO> getReviewBOs()
    {
        // The same domain query as getRatingBOs; every row is also treated as a review.
        Collection<Review> ratingCommentPOs = ratingCommentFactory.getObjectsByDomainID(getDomain().getDomainID());
        Collection<ReviewBO> reviews = new LinkedList<ReviewBO>();
        for(Review review : ratingCommentPOs)
        {
            reviews.add(new ORMReviewBOImpl(review, getContext()));
        }
        return reviews;
    }
}
