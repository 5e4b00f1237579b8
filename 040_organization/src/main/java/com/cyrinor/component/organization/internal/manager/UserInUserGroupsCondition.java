/*
 * Filter condition that accepts only those user groups containing one fixed user. The user group
 * manager is looked up by name once when the condition is built, and each isValid call asks it
 * whether the user is in the given group.
 */
package com.cyrinor.component.organization.internal.manager;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.FilterCondition;

/**
 * Condition to filter a list of user groups on check for containing the given user.
 */
public class UserInUserGroupsCondition extends FilterCondition
{
    private User user;
    private UserGroupMgr userGroupMgr;

    /**
     * @param user the user to check for
     */
    public UserInUserGroupsCondition(User user)
    {
        this.user = user;
        // The manager is fetched through the naming manager here instead of being injected, so it
        // is resolved once per condition instance.
        userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
    }

    /**
     * @see com.cyrinor.beehive.foundation.util.FilterCondition#isValid(java.lang.Object)
     */
    public boolean isValid(Object anObject)
    {
        try
        {
            // Each object passed in must be a UserGroup; any other type causes a
            // ClassCastException, which is not caught.
            return userGroupMgr.isUserInUserGroup(user, (UserGroup)anObject);
        }
        catch (SystemException re)
        {
            // A system failure during the check is logged, and the group is then treated as not
            // containing the user.
            Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", re);
            return false;
        }
    }
}
