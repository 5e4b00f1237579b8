/*
 * Gives one business object its ratings and reviews, backed by rating comment persistent objects.
 * Creating a review makes a comment in the domain whose UUID is the object's repository ID and
 * records the object's ID as the rated object. Every lookup goes through getRatingComments, which
 * queries by that rated object ID and the author's ID. Each result is wrapped as a rating or
 * review with this extension's context.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.BusinessObjectReviewBORepository;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

/**
 * The ratings and reviews of one business object: rating comments of the domain of the object's repository
 * whose rated object ID is the object's ID, written by their author.
 */
public class ORMBusinessObjectReviewBORepositoryImpl extends AbstractBusinessObjectExtension<BusinessObject>
                implements BusinessObjectReviewBORepository
{
    /**
     * Looked up once for each extension instance and used both to create comments and to query
     * them.
     */
    private final RatingCommentPOFactory factory = (RatingCommentPOFactory)NamingMgr.getInstance()
                    .lookupFactory(RatingCommentPO.class);

    public ORMBusinessObjectReviewBORepositoryImpl(String extensionID, BusinessObject extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public ReviewBO createReviewBO(UserBO author)
    {
        DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
        // The repository's ID is used as a domain UUID, so the comment is stored in the domain of
        // the object's repository.
        RatingCommentPO ratingComment = factory.create(domainMgr.getDomainByUUID(getExtendedObject().getRepository()
                        .getRepositoryID()));
        ratingComment.setRatedObjectID(getExtendedObject().getID());
        // The creation time is set here when the comment is made; the author is then set through
        // the review object.
        ratingComment.setCreationTime(new Date());
        ReviewBO review = new ORMReviewBOImpl(ratingComment, getContext());
        review.setAuthorBO(author);
        return review;
    }

    @Override
    public RatingBO getRatingBOByAuthor(UserBO author)
    {
        Collection<RatingCommentPO> ratingComments = getRatingComments(author);
        // When an author has several comments, the first one the query returns becomes the rating,
        // and no comments gives null.
        return ratingComments.isEmpty() ? null : new ORMRatingBOImpl(ratingComments.iterator().next(), getContext());
    }

    @Override
    public ReviewBO getReviewBOByAuthorAndLocale(UserBO author, LocaleInformation locale)
    {
        for (RatingCommentPO ratingComment : getRatingComments(author))
        {
            // Returns the first of the author's comments whose locale ID matches the given
            // locale's, or null if none matches.
            if (ratingComment.getLocaleID().equals(locale.getLocaleID()))
            {
                return new ORMReviewBOImpl(ratingComment, getContext());
            }
        }
        return null;
    }

    @Override
    public Collection<ReviewBO> getReviewBOsByAuthor(UserBO author)
    {
        Collection<ReviewBO> reviews = new LinkedList<ReviewBO>();
        for (RatingCommentPO ratingComment : getRatingComments(author))
        {
            reviews.add(new ORMReviewBOImpl(ratingComment, getContext()));
        }
        return reviews;
    }

    @SuppressWarnings("unchecked")
    private Collection<RatingCommentPO> getRatingComments(UserBO author)
    {
        // The two parameters are bound in order, the extended object's ID and then the author's
        // ID.
        return factory.getObjectsBySQLWhere("ratedObjectID = ? and authorID = ?",
                        new Object[] {getExtendedObject().getID(), author.getID()});
    }
}
