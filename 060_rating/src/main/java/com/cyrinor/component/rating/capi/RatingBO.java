package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * A rating of a business object: its value, author and creation date (written from its callers).
 */
public interface RatingBO extends BusinessObject
{
    /**
     * A review and its rating share one record, so this is also the review's rating.
     */
    int getRatingValue();

    void setRatingValue(int ratingValue);

    UserBO getAuthorBO();

    void setAuthorBO(UserBO author);

    String getAuthorName();

    void setAuthorName(String name);

    boolean isShowAuthorNameEnabled();

    void setShowAuthorNameEnabled(boolean enabled);

    Date getCreationDate();

    /**
     * Also deletes the review that shares this record, along with its localized texts.
     */
    void delete();
}
