/*
 * Declares the review business object: title and content, each with a plain and a per-locale
 * getter and setter, a main locale, the author with a flag for showing their name, the creation
 * date, the attached rating, and delete.
 */
package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * A review of a business object: localized title and content, its main locale, author and rating (written
 * from its callers).
 */
public interface ReviewBO extends BusinessObject
{
    String getReviewTitle();

    void setReviewTitle(String reviewTitle);

    /**
     * Sits beside the plain getter; which locale the plain title and content use is left to the
     * implementation.
     */
    String getReviewTitle(LocaleInformation locale);

    void setReviewTitle(String reviewTitle, LocaleInformation locale);

    String getReviewContent();

    void setReviewContent(String reviewContent);

    String getReviewContent(LocaleInformation locale);

    void setReviewContent(String reviewContent, LocaleInformation locale);

    LocaleInformation getMainLocale();

    void setMainLocale(LocaleInformation locale);

    UserBO getAuthorBO();

    void setAuthorBO(UserBO author);

    String getAuthorName();

    void setAuthorName(String name);

    boolean isShowAuthorNameEnabled();

    void setShowAuthorNameEnabled(boolean enabled);

    Date getCreationDate();

    RatingBO getRatingBO();

    void delete();
}
