package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.orm.internal.Rating;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * ORMRatingBOImpl is an {@link AbstractExtensibleObjectBO} and implements the {@link RatingBO} interface.
 */
public class ORMRatingBOImpl extends AbstractExtensibleObjectBO<Rating> implements RatingBO
{
    /**
     * The RatingCommentPO factory is used only in delete, to remove the row with this rating's ID.
     */
    private final RatingCommentPOFactory ratingCommentFactory = (RatingCommentPOFactory)NamingMgr.getInstance()
                    .lookupFactory(RatingCommentPO.class);
    private final UserUtil userUtil = new UserUtil();

    /**
     * Constructor of {@link ORMRatingBOImpl}.
     *
     * @param rating Rating.
     * @param context BusinessObjectContext
     */
    public ORMRatingBOImpl(Rating rating, BusinessObjectContext context)
    {
        super(rating, context);
    }

    /**
     * Deletes the {@link Rating}.
     */
    @Override
    public void delete()
    {
        // Deletes through the base class first, then removes the persistent row by primary key.
        // The removal needs getID(), which is still readable after super.delete().
        super.delete();
        ratingCommentFactory.remove(new RatingCommentPOKey(getID()));
    }

    /**
     * Returns the persistent delegate.
     *
     * @return the {@link Rating}.
     */
    private Rating getRating()
    {
        return (Rating)this.getPersistentObject();
    }

    /**
     * @see com.cyrinor.component.rating.capi.RatingBO#getAuthorName()
     */
    @Override
    public String getAuthorName()
    {
        return getRating().getAuthorName();
    }

    /**
     * @see com.cyrinor.component.rating.capi.RatingBO#getRatingValue()
     */
    @Override
    public int getRatingValue()
    {
        return getRating().getRating();
    }

    /**
     * @see com.cyrinor.component.rating.capi.RatingBO#setRatingValue(int)
     */
    @Override
    public void setRatingValue(int ratingValue)
    {
        getRating().setRating(ratingValue);
    }

    /**
     * Returns the author {@link UserBO}.
     *
     * @return the author {@link UserBO} instance.
     */
    @Override
    public UserBO getAuthorBO()
    {
        // The null flag is checked before reading the ID, so an unset author returns null instead
        // of a user built from an empty ID.
        if(getRating().getAuthorIDNull())
        {
            return null;
        }
        String authorID = getRating().getAuthorID();
        // Wraps the ID in a User and resolves it to a UserBO in this BO's context.
        return userUtil.getUser(new User(authorID), getContext());
    }

    /**
     * Modifies the author {@link UserBO} to a new value.
     *
     * @param author UserBO
     */
    @Override
    public void setAuthorBO(UserBO author)
    {
        // Clears the author when no UserBO is given, or when it cannot be resolved to a User,
        // instead of storing a missing ID.
        if(author == null || userUtil.getUser(author) == null)
        {
            getRating().setAuthorIDNull(true);
        }
        else
        {
            // Resolved a second time; the result of the check above is not kept.
            User user = userUtil.getUser(author);
            getRating().setAuthorID(user.getID());
        }
    }

    /**
     * Sets the anonymous name of the author.
     *
     * @param name String
     */
    @Override
    public void setAuthorName(String name)
    {
        getRating().setAuthorName(name);
    }

    /**
     * Returns, if the user's name should be displayed together with the rating.
     *
     * @return the value of the attribute ShowAuthorName {@link Boolean}.
     */
    @Override
    public boolean isShowAuthorNameEnabled()
    {
        return getRating().isShowAuthorName();
    }

    /**
     * Sets, if the user's name should be displayed together with the rating.
     *
     * @param enabled {@link Boolean}.
     */
    @Override
    public void setShowAuthorNameEnabled(boolean enabled)
    {
        getRating().setShowAuthorName(enabled);
    }

    /**
     * Returns the date of creation of the rating.
     *
     * @return the creation date of the rating.
     */
    @Override
    public Date getCreationDate()
    {
        return getRating().getCreationTime();
    }
}
