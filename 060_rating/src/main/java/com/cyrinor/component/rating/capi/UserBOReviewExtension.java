package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The ratings and reviews that a user wrote, an extension of the user (written from its callers).
 */
public interface UserBOReviewExtension extends BusinessObjectExtension<UserBO>
{
    RatingBO getRatingBO(BusinessObject ratedObject);

    Collection<RatingBO> getRatingBOs();

    void deleteRatingBO(RatingBO ratingBO);

    ReviewBO getReviewBO(BusinessObject reviewedObject, LocaleInformation locale);

    /**
     * Throws IllegalArgumentException for an object that cannot be reviewed.
     */
    Collection<ReviewBO> getReviewBOs(BusinessObject reviewedObject);

    /**
     * Returns null, not an empty collection, when the user wrote no review.
     */
    Collection<ReviewBO> getReviewBOs();

    void deleteReviewBO(ReviewBO reviewBO);
}
