package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.BusinessObjectReviewBORepository;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.capi.UserBOReviewExtension;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * UserBO extension giving access to the ratings and reviews written by the user.
 */
public class ORMUserBOReviewBORepositoryImpl extends
                AbstractBusinessObjectExtension<UserBO>
                implements UserBOReviewExtension
{

    /**
     * Utility to execute queries
     */
    private QueryExecutionUtil queryExecutionUtil;

    /**
     * Default constructor
     * 
     * @param extensionID
     *            Id
     * @param extendedObject
     *            Extended object
     */
    public ORMUserBOReviewBORepositoryImpl(String extensionID,
                    UserBO extendedObject)
    {
        // The query executor is read from the business object context, so the context must be set
        // before the helper is built below.
        super(extensionID, extendedObject);

        // Throws IllegalStateException if the context carries no query executor, so creating this
        // extension fails early rather than on the first query.
        queryExecutionUtil = new QueryExecutionUtil(getContext());
    }

    /**
     * @return the ID of the extended user
     */
    public String getRepositoryID()
    {
        return getExtendedObject().getID();
    }

    /**
     * @param ratedObject
     * @return the rating of the extended user for the given object
     */
    public RatingBO getRatingBO(BusinessObject ratedObject)
    {
        // Throws IllegalArgumentException when the rated object has no
        // BusinessObjectReviewBORepository extension.
        BusinessObjectReviewBORepository reviewBORepository = getBusinessObjectReviewBORepository(ratedObject);
        UserBO user = getExtendedObject();
        return reviewBORepository.getRatingBOByAuthor(user);
    }

    /**
     * @return all ratings of the extended user, or <code>null</code> if there are none
     */
    public Collection<RatingBO> getRatingBOs()
    {

        // Execute the query
        Iterator<RatingCommentPO> searchResult = executeQueryGetRatingCommentsByAuthor();

        // An author with no rating comments gets null rather than an empty collection, so callers
        // must check for null.
        if (searchResult.hasNext())
        {
            Collection<RatingBO> ratings = new LinkedList<RatingBO>();
            while (searchResult.hasNext())
            {
                // Every rating comment by the author is wrapped as a rating, including ones that
                // also carry review text.
                RatingBO ratingBO = new ORMRatingBOImpl(searchResult.next(), getContext());
                ratings.add(ratingBO);
            }

            // Return the collection
            return ratings;
        }

        // Null, not an empty list, is the result when the query finds nothing.
        return null;
    }

    /**
     * @param ratingBO
     */
    public void deleteRatingBO(RatingBO ratingBO)
    {

        // Deletion goes through the rating itself; whether it belongs to this user is not checked
        // here.
        ratingBO.delete();
    }

    /**
     * @param reviewedObject
     * @param locale
     * @return the review of the extended user for the given object and locale
     * @see com.cyrinor.component.rating.capi.UserBOReviewExtension#getReviewBO(com.cyrinor.beehive.businessobject.capi.BusinessObject,
     *      com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    public ReviewBO getReviewBO(BusinessObject reviewedObject, LocaleInformation locale)
    {
        // Throws IllegalArgumentException when the reviewed object has no review repository
        // extension.
        BusinessObjectReviewBORepository reviewBORepository = getBusinessObjectReviewBORepository(reviewedObject);
        UserBO user = getExtendedObject();
        return reviewBORepository.getReviewBOByAuthorAndLocale(user, locale);
    }

    /**
     * @param reviewedObject
     * @return the reviews of the extended user for the given object
     * @see com.cyrinor.component.rating.capi.UserBOReviewExtension#getReviewBOs(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    public Collection<ReviewBO> getReviewBOs(BusinessObject reviewedObject)
    {

        BusinessObjectReviewBORepository reviewBORepository = getBusinessObjectReviewBORepository(reviewedObject);
        UserBO user = getExtendedObject();
        return reviewBORepository.getReviewBOsByAuthor(user);
    }

    /**
     * @return all reviews of the extended user, or <code>null</code> if there are none
     * @see com.cyrinor.component.rating.capi.UserBOReviewExtension#getReviewBOs()
     */
    public Collection<ReviewBO> getReviewBOs()
    {
        // Execute the query
        Iterator<RatingCommentPO> searchResult = executeQueryGetRatingCommentsByAuthor();

        // Returns null rather than an empty collection when the author has no rating comments.
        if (searchResult.hasNext())
        {
            Collection<ReviewBO> reviews = new LinkedList<ReviewBO>();
            while (searchResult.hasNext())
            {
                // The same query rows as getRatingBOs are used; only the wrapper type differs.
                ReviewBO reviewBO = new ORMReviewBOImpl(searchResult.next(), getContext());
                reviews.add(reviewBO);
            }

            // Return the collection
            return reviews;
        }

        return null;
    }

    /**
     * @param reviewBO
     * @see com.cyrinor.component.rating.capi.UserBOReviewExtension#deleteReviewBO(com.cyrinor.component.rating.capi.ReviewBO)
     */
    public void deleteReviewBO(ReviewBO reviewBO)
    {
        reviewBO.delete();
    }

    private BusinessObjectReviewBORepository getBusinessObjectReviewBORepository(
                    BusinessObject businessObject)
    {
        BusinessObjectReviewBORepository reviewBORepository =
                        businessObject.getExtension(BusinessObjectReviewBORepository.class);

        // The extension lookup gives null for object types without a review repository, which is
        // turned into an exception here.
        if (reviewBORepository == null)
        {
            throw new IllegalArgumentException(
                            "Unable to get extension for the busness object - "
                                            + businessObject.toString());
        }

        return reviewBORepository;
    }

    /**
     * This method executes the query "GetRatingCommentsByAuthor"
     * 
     * @return Iterator to iterate through the query result
     */
    private Iterator<RatingCommentPO> executeQueryGetRatingCommentsByAuthor()
    {
        String queryName = "GetRatingCommentsByAuthor";

        // Setup the parameters
        Map<String, Object> params = new HashMap<String, Object>();
        // The author is matched by the extended user's ID, the same value getRepositoryID returns.
        params.put("AuthorID", getExtendedObject().getID());

        // Execute the query & get Iterator
        Iterator<RatingCommentPO> searchResult = queryExecutionUtil.executeQuery(queryName, params);

        return searchResult;
    }

    /**
     * The object factory
     */
    private final RatingCommentPOFactory ratingCommentFactory = (RatingCommentPOFactory)NamingMgr
                    .getInstance().lookupFactory(RatingCommentPO.class);

    /**
     * @param uuid
     * @return the rating comment with the given UUID, or <code>null</code>
     */
    private RatingCommentPO getRatingCommentPO(String uuid)
    {
        // Create the key
        RatingCommentPOKey key = new RatingCommentPOKey(uuid);

        // Get PO by key
        RatingCommentPO ratingCommentPO = ratingCommentFactory.getObjectByPrimaryKey(key);

        // Both branches return the looked-up value, so this gives null when no rating comment has
        // the UUID.
        if (ratingCommentPO != null)
        {
            return ratingCommentPO;
        }
        else
        {
            return null;
        }
    }
}
