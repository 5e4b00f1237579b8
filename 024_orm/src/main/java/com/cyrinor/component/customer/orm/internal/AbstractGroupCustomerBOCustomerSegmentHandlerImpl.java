package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Iterator;

/**
 * This class contains logic common to handles UserBOs assigned to {@link CustomerBO}s on assignment of a {@link CustomerBO} to a
 * {@link CustomerSegmentBO} and visa versa. The intention is to use it as base for {@link GroupCustomerBO}s only.<br/>
 */
public abstract class AbstractGroupCustomerBOCustomerSegmentHandlerImpl
{
    /**
     * This method assigns the given UserBO to all resolved {@link CustomerSegmentBO}s. This is done by looking up the
     * UserGroups of the customer, and assigning the user to these groups. The resolved groups have an
     * {@link CustomerSegmentBOCustomerAssignmentPO} directly assigned, all other are ignored.
     * @param customerBO
     * @param userBO that will be assigned
     */
    public void addUserBOToCustomerBOSegments(CustomerBO customerBO, UserBO userBO)
    {
        // One manager instance serves the whole loop; the user is added to every group the filter
        // lets through, and an empty iterator leaves the user unchanged.
        UserGroupMgr mgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        // Only the ID of the UserBO is carried over, so the membership change targets the user
        // with that ID.
        User user = new User(userBO.getID());
        Iterator<UserGroup> groups = getRelevantUserGroups(customerBO);
        while (groups.hasNext())
        {
            mgr.addUserToUserGroup(user, groups.next());
        }
    }

    /**
     * This method removes from the given UserBO all {@link CustomerSegmentBO}s. This is done by looking up the
     * UserGroups of the customer, and removing the user from these groups. The resolved groups have an
     * {@link CustomerSegmentBOCustomerAssignmentPO} directly assigned, all other are ignored.
     *
     * @param customerBO
     * @param userBO that will be unassigned
     */
    public void removeUserBOFromCustomerBOSegments(CustomerBO customerBO, UserBO userBO)
    {
        // Mirror of the add method: the same filtered group set is used, so a user added earlier
        // is removed from exactly those groups that still pass the filter.
        UserGroupMgr mgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        User user = new User(userBO.getID());
        Iterator<UserGroup> groups = getRelevantUserGroups(customerBO);
        while (groups.hasNext())
        {
            mgr.removeUserFromUserGroup(user, groups.next());
        }
    }

    /**
     * Resolves the customer's own profile user and lists its groups, keeping only consumer groups
     * that own their user group. A customer BO without a PersistentObjectBOExtension fails here
     * with a NullPointerException.
     */
    private Iterator<UserGroup> getRelevantUserGroups(CustomerBO customerBO)
    {
        PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) customerBO.getExtension(PersistentObjectBOExtension.class);
        CustomerPO customerPO = (CustomerPO) persistentObjectBOExtension.getPersistentObject();
        User customer = new User(customerPO.getProfileID());
        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        // The second argument is passed as 0 here; the returned groups are filtered lazily by the
        // FilterIterator below.
        Iterator<UserGroup> userGroups = userGroupMgr.createUserGroupsIterator(customer, 0);
        return new FilterIterator(userGroups, new CustomerSegmentFilterCondition());
    }

    /**
     * Inner class, so each instance holds a reference to the enclosing handler; the manager is
     * looked up once per filter instance.
     */
    private class CustomerSegmentFilterCondition extends FilterCondition<UserGroup>
    {
        private static final long serialVersionUID = 1L;
        private final ConsumerGroupMgr consumerGroupMgr = (ConsumerGroupMgr) NamingMgr.getManager(ConsumerGroupMgr.class);
        
        @Override
        public boolean isValid(UserGroup userGroup)
        {
            // Only IDs with these two prefixes are looked up as consumer groups; any other group
            // is rejected without a lookup.
            if (userGroup.getID().startsWith("CG_") || userGroup.getID().startsWith("IG_"))
            {
                ConsumerGroup consumerGroup = consumerGroupMgr.findConsumerGroupByID(userGroup.getID(), userGroup.getDomain());
                // Groups not found as consumer groups, or not owning their user group, are
                // excluded.
                return consumerGroup != null && consumerGroup.isUserGroupOwned();
            }
            else
            {
                return false;
            }
        }
    }
}
