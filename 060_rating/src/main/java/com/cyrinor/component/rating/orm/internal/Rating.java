package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Date;

/**
 * Lower-level rating record; author links are kept both as a User object and as a plain ID.
 */
public interface Rating extends ExtensibleObject
{
    Date getCreationTime();

    int getRating();

    void setRating(int value);

    /**
     * @return this rating's author.
     */
    @Deprecated
    User getAuthor();

    @Deprecated
    void setAuthor(User author);

    /**
     * @return the ShowAuthorName
     */
    boolean isShowAuthorName();

    /**
     * @param showAuthorName the ShowAuthorName to set
     */
    void setShowAuthorName(boolean showAuthorName);

    /**
     * This is used to declare the name of the author e.g. on guest checkout.
     * @return the AuthorName
     */
    String getAuthorName();

    /**
     * This is used to declare the name of the author e.g. on guest checkout.
     * @param authorName the AuthorName to set
     */
    void setAuthorName(String authorName);

    /**
     * Reports whether the author name column holds null, as distinct from an empty name.
     */
    boolean getAuthorNameNull();

    void setAuthorNameNull(boolean authorNameNull);

    /**
     * @return the ID of the author to allow addressing the user who created it
     *         (User or Guest) without a direct dependency to the ORM level.
     */
    String getAuthorID();

    void setAuthorID(String authorID);

    /**
     * Reports whether no author ID is stored, as distinct from an empty ID.
     */
    boolean getAuthorIDNull();

    void setAuthorIDNull(boolean authorIDNull);
}
