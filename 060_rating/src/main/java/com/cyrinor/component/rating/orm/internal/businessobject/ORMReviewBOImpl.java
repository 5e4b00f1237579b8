package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.orm.internal.Rating;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.rating.orm.internal.Review;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * Implementation of the Business Object interface for {@link ReviewBO}.
 */
public class ORMReviewBOImpl extends AbstractExtensibleObjectBO<Review> implements ReviewBO
{
    /**
     * Resolves author IDs and UserBOs for getAuthorBO and setAuthorBO.
     */
    private final UserUtil userUtil;
    private RatingCommentPOFactory factory = null;

    /**
     * Creates a new instance of {@link ORMReviewBOImpl} given an instance of {@link Review}.
     *
     * @param delegate the persistent delegate.
     * @param context BusinessObjectContext.
     */
    public ORMReviewBOImpl(Review delegate, BusinessObjectContext context)
    {
        // The factory is looked up after super(...) because it is assigned in the constructor
        // body.
        super(delegate, context);
        // CHECKSTYLE:OFF
        factory = (RatingCommentPOFactory)NamingMgr.getInstance().lookupFactory(RatingCommentPO.class);
        // CHECKSTYLE:ON
        userUtil = new UserUtil();
    }

    /**
     * Deletes the {@link ReviewBO}.
     */
    @Override
    public void delete()
    {
        // Removes the RatingCommentPO row with the same ID after the base delete; the linked
        // rating shares this row.
        super.delete();
        factory.remove(new RatingCommentPOKey(getID()));
    }

    /**
     * Returns the persistent delegate.
     *
     * @return the {@link Review}.
     */
    private Review getReview()
    {
        return (Review)this.getPersistentObject();
    }

    /**
     * Returns the review title in the main locale.
     *
     * @return the title of the review.
     */
    @Override
    public String getReviewTitle()
    {
        // The locale-free accessors all resolve the review's stored main locale on every call.
        return getReviewTitle(getMainLocale());
    }

    /**
     * Sets the review title.
     *
     * @param reviewTitle the title of the review.
     */
    @Override
    public void setReviewTitle(String reviewTitle)
    {
        // Writes to whatever locale is currently stored as main; change the main locale first to
        // write elsewhere.
        setReviewTitle(reviewTitle, getMainLocale());
    }

    /**
     * Returns the review title for a given locale.
     *
     * @return the title of the review.
     */
    @Override
    public String getReviewTitle(LocaleInformation locale)
    {
        return getReview().getTitle(locale);
    }

    /**
     * Sets the review title for a given locale.
     *
     * @param reviewTitle String.
     * @param locale Locale
     */
    @Override
    public void setReviewTitle(String reviewTitle, LocaleInformation locale)
    {
        getReview().setTitle(reviewTitle, locale);
    }

    /**
     * Returns review content in the main locale.
     *
     * @return the content of the review in the main locale.
     */
    @Override
    public String getReviewContent()
    {
        return getReviewContent(getMainLocale());
    }

    /**
     * Sets the review content.
     *
     * @param reviewContent String.
     */
    @Override
    public void setReviewContent(String reviewContent)
    {
        setReviewContent(reviewContent, getMainLocale());
    }

    /**
     * Returns review content in a given locale.
     *
     * @return the content of the review in a given locale.
     */
    @Override
    public String getReviewContent(LocaleInformation locale)
    {
        return getReview().getComment(locale);
    }

    /**
     * Sets the review content in a given locale.
     *
     * @param reviewContent String.
     */
    @Override
    public void setReviewContent(String reviewContent, LocaleInformation locale)
    {
        getReview().setComment(reviewContent, locale);
    }

    /**
     * Returns the author {@link UserBO} of the review.
     *
     * @return the author {@link UserBO}.
     */
    @Override
    public UserBO getAuthorBO()
    {
        // With the author-ID null flag set, no user lookup is attempted.
        if(getReview().getAuthorIDNull())
        {
            return null;
        }
        String authorID = getReview().getAuthorID();
        return userUtil.getUser(new User(authorID), getContext());
    }

    /**
     * Sets the author {@link UserBO} to a new value.
     *
     * @param author {@link UserBO}.
     */
    @Override
    public void setAuthorBO(UserBO author)
    {
        // A UserBO that cannot be resolved to a User is treated as if no author were given.
        if(author == null || userUtil.getUser(author) == null)
        {
            getReview().setAuthorIDNull(true);
        }
        else
        {
            User user = userUtil.getUser(author);
            getReview().setAuthorID(user.getID());
        }
    }

    /**
     * Returns the author name of the review.
     *
     * @return the author name of the review.
     */
    @Override
    public String getAuthorName()
    {
        return getReview().getAuthorName();
    }

    /**
     * Sets the anonymous name of the author.
     *
     * @param name anonymous name of the author.
     */
    @Override
    public void setAuthorName(String name)
    {
        getReview().setAuthorName(name);
    }

    /**
     * Returns if user name should be displayed together with the review.
     *
     * @return boolean.
     */
    @Override
    public boolean isShowAuthorNameEnabled()
    {
        return getReview().isShowAuthorName();
    }

    /**
     * Sets if user name should be displayed together with the review.
     *
     * @param enabled boolean.
     */
    @Override
    public void setShowAuthorNameEnabled(boolean enabled)
    {
        getReview().setShowAuthorName(enabled);
    }

    /**
     * Returns the creation date of the review.
     *
     * @return Date; creation date of the review.
     */
    @Override
    public Date getCreationDate()
    {
        return getReview().getCreationTime();
    }

    /**
     * Main locale.
     */
    @Override
    public LocaleInformation getMainLocale()
    {
        // Looked up by name on every call; the stored locale ID is translated back to a
        // LocaleInformation.
        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
        return localeMgr.getLocaleBy(getReview().getLocaleID());
    }

    /**
     * Main locale.
     */
    @Override
    public void setMainLocale(LocaleInformation locale)
    {
        // Only the locale ID is stored. A null locale throws a NullPointerException.
        getReview().setLocaleID(locale.getLocaleID());
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewBO#getRatingBO()
     */
    @Override
    public RatingBO getRatingBO()
    {
        // The rating shares the review's UUID as its primary key, so the same row is read and cast
        // to Rating.
        Rating rating = (Rating)factory.getObjectByPrimaryKey(new RatingCommentPOKey(getReview().getUUID()));
        // Not checked for null; a missing row yields a RatingBO wrapping null.
        return new ORMRatingBOImpl(rating, getContext());
    }
}
