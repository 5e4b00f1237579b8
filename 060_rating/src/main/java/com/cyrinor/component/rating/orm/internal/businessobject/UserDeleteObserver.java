package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;

import java.util.Collection;
import java.util.Map;

/**
 * <code>UserDeleteObserver</code> deletes all ratings written by a user and removes the user
 * as approver of ratings, when the user's profile is deleted.
 */
public class UserDeleteObserver implements ORMObjectListener<BasicProfilePO>
{
    /**
     * Constructor
     */
    public UserDeleteObserver()
    {
        // Nothing to do here
    }

    /**
     * @param object
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectCreating(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectCreating(BasicProfilePO object)
    {
        // Nothing to do here
    }

    /**
     * @param object
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectCreated(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectCreated(BasicProfilePO object)
    {
        // Nothing to do here
    }

    /**
     * @param object
     * @param previousValues
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectChanging(com.cyrinor.beehive.orm.capi.common.ORMObject,
     *      java.util.Map)
     */
    @Override
    public void objectChanging(BasicProfilePO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // Nothing to do here
    }

    /**
     * @param object
     * @param previousValues
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectChanged(com.cyrinor.beehive.orm.capi.common.ORMObject,
     *      java.util.Map)
     */
    @Override
    public void objectChanged(BasicProfilePO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // Nothing to do here
    }

    /**
     * This listener does not need the values of objects before they were changed.
     * 
     * @return <code>false</code>
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#isOldStateNeeded()
     */
    public boolean isOldStateNeeded()
    {
        // Only deletion matters to this listener, so change tracking needs no previous values.
        return false;
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectDeleting(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectDeleting(BasicProfilePO object)
    {
        // Delete all RatingCommentPO that have an author ID same as that of the basic profile being deleted
        NamingMgr namingMgr = NamingMgr.getInstance();
        // Runs before the profile row is removed, so its UUID is still valid for matching authorID
        // and approverID.
        RatingCommentPOFactory ratingFactory = (RatingCommentPOFactory)namingMgr.lookupFactory(RatingCommentPO.class);

        // Ratings are matched on the profile UUID, which is taken to be the value stored as
        // authorID.
        Collection<RatingCommentPO> ratingCommentsByAuthor =
                        ratingFactory.getObjectsBySQLWhere("authorID=?",
                                        new Object[] {object.getUUID()});
        for (RatingCommentPO ratingComment : ratingCommentsByAuthor)
        {
            // Each match is removed by primary key; a user with no ratings simply runs no
            // iterations.
            ratingFactory.remove(new RatingCommentPOKey(ratingComment.getUUID()));
        }

        // Clear the approver of all RatingCommentPO approved by the basic profile being deleted
        Collection<RatingCommentPO> ratingCommentsByApprover =
                        ratingFactory.getObjectsBySQLWhere("approverID=?",
                                        new Object[] {object.getUUID()});
        // Ratings the user approved are kept, and only their approver reference is cleared.
        for (RatingCommentPO ratingComment : ratingCommentsByApprover)
        {
            // A rating both written and approved by this user was removed above but may still
            // appear in this second query.
            ratingComment.setApproverNull(true);
        }

    }

    /**
     * @param objectKey
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectDeleted(com.cyrinor.beehive.orm.capi.common.ORMObjectKey)
     */
    public void objectDeleted(ORMObjectKey objectKey)
    {
        // Nothing to do here
    }
}
