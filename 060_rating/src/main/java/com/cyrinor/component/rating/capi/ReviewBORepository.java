package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Repository of the ratings and reviews of a repository (written from its callers; 053_capi's
 * product-related review repositories extend it).
 */
public interface ReviewBORepository extends BusinessObjectRepository
{
    /**
     * A rating has the same ID as its review, because both share one record.
     */
    RatingBO getRatingBOByID(String id);

    Collection<RatingBO> getRatingBOs();

    void deleteRatingBO(RatingBO ratingBO);

    /**
     * Returns null for an unknown ID or a deleted review.
     */
    ReviewBO getReviewBOByID(String id);

    Collection<ReviewBO> getReviewBOs();

    void deleteReviewBO(ReviewBO reviewBO);
}
