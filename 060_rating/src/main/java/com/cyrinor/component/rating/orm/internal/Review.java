package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Date;

/**
 * Review view of a rating record: localized texts, locale, author data and author name handling.
 */
public interface Review extends ExtensibleObject
{

   /**
    * Gets the localized title of this review. The title is an optional
    * string that summarizes this review.
    * @return Retuns the localized review title.
    */
   public String getTitle();

   /**
    * Gets the localized title of this review. The title is an optional
    * string that summarizes this review.
    * @param parLocale The locale in which the title is returned.
    * @return Retuns the localized review title.
    */
   public String getTitle(LocaleInformation parLocale);

   /**
    * Sets the title of this review in the given locale.
    * @param parAttrValue The review's title.
    * @param parLocale The locale in which the title is set.
    */
   public void setTitle(String parAttrValue, LocaleInformation parLocale);

   /**
    * Sets the title (in lead locale) of this review.
    * @param parAttrValue The review's title.
    */
   public void setTitle(String parAttrValue);


   /**
    * Gets the localized comment to this review. The comment (or
    * <i>review text</i>). Typically it is written by the author of the
    * review and may consist of arbitrarily many characters.
    * @return The rating comment as string.
    */
   public String getComment();

   /**
    * Gets the localized comment to this review. The comment (or
    * <i>review text</i>). Typically it is written by the author of the
    * review and may consist of arbitrarily many characters.
    * @param parLocale The locale in which the comment is returned.
    * @return The rating comment as string.
    */
   public String getComment(LocaleInformation parLocale);

   /**
    * Sets the localized comment to this review. The comment (or
    * <i>review text</i>). Typically it is written by the author of the
    * review and may consist of arbitrarily many characters.
    * @param parAttrValue The comment.
    * @param parLocale The locale in which the comment is set.
    */
   public void setComment(String parAttrValue, LocaleInformation parLocale);

   /**
    * Sets the comment (in lead locale) to this review. The comment (or
    * <i>review text</i>). Typically it is written by the author of the
    * review and may consist of arbitrarily many characters.
    * @param parAttrValue The comment.
    */
   public void setComment(String parAttrValue);

   /**
    * The creation time for the review. The returned value may be undefined
    * if the creation time is not persistent.
    * @return The creation time, may be <code>null</code>.
    */
   public Date getCreationTime();

   /**
    * Returns the ID of the locale that was used to create the review.
    * @return The locale ID.
    */
   public String getLocaleID();

   /**
    * Sets the locale that is related to a comment.
    * @param parValue The locale ID.
    */
   public void setLocaleID(String parValue);

   /**
    * The user that is the author of this review. Typically (but not
    * necessarily) this is the same user that has created the rating as well.
    * @return  The author as a user object.
    * @deprecated use {@link #getAuthorID()} and do not breach the domains.
    */
   @Deprecated
   public User getAuthor();

   /**
    * Sets the author of this review. Typically (but not necessarily) this is
    * the same user that has created the rating as well.
    * @param parValue  The author as a user object.
    * @deprecated use {@link #setAuthorID(String)} and do not breach the domains.
    */
   @Deprecated
   public void setAuthor(User parValue);

   /**
    * Flag if anonymous author name should be shown in the storefront.
    * For anonymous users the provided author name may be shown or a generic string
    * like "anonymous".
    */
   public boolean isShowAuthorName();
   /**
    * Only stores the flag; the storefront decides what to show.
    */
   public void setShowAuthorName(boolean parFlag);

   /**
    * The name of the user that is the author of this review in his own words.
    */
   public String getAuthorName();
   public void setAuthorName(String parValue);
   /**
    * True only when no author name is stored; getAuthorName() then returns "".
    */
   public boolean getAuthorNameNull();
   public void setAuthorNameNull(boolean parFlag);
   
   /**
    * The actual reference to the author of the rating
    * @return String with the ID of the user
    */
   public String getAuthorID();

   /**
    * The actual reference to the author of the rating
    * @param parValue String with the UUID of the user
    */
   public void setAuthorID(String parValue);
   /**
    * Separates an unset author ID from the "" that getAuthorID() returns for it.
    */
   public boolean getAuthorIDNull();
   public void setAuthorIDNull(boolean parFlag);
   
}
