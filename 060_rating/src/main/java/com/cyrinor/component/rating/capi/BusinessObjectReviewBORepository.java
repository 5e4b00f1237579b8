package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The ratings and reviews of one business object, an extension of that object (written from its callers).
 */
public interface BusinessObjectReviewBORepository
{
    /**
     * Creates a review of the extended object, written by the author.
     */
    ReviewBO createReviewBO(UserBO author);

    RatingBO getRatingBOByAuthor(UserBO author);

    /**
     * Returns null when the author has no review in that locale.
     */
    ReviewBO getReviewBOByAuthorAndLocale(UserBO author, LocaleInformation locale);

    Collection<ReviewBO> getReviewBOsByAuthor(UserBO author);
}
