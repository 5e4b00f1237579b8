/* Stand-in of the host server's provider of the user groups of the current user: those of the user of the
   current session. The unknown type takes the user's groups of any type, another type those of that type. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserGroupProvider
{
    @Inject
    private SessionMgr sessionMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    public Collection<UserGroup> getCurrentUserUserGroupsByType(UserGroupType type)
    {
        Session session = sessionMgr.getCurrentSession();
        if (session == null || session.getUser() == null)
        {
            return Collections.emptyList();
        }
        Collection<UserGroup> groups = getUserUserGroups(session.getUser());
        if (type != UnknownUserGroupType.INSTANCE)
        {
            groups.removeIf(group -> group.getUserGroupType() != type);
        }
        return groups;
    }

    /** The user groups that the user is in (of any type). */
    public Collection<UserGroup> getUserUserGroups(User user)
    {
        List<UserGroup> groups = new ArrayList<>();
        userGroupMgr.createUserGroupsIterator(user, 0).forEachRemaining(groups::add);
        return groups;
    }

    /** The user groups of the user of the current session (of any type). */
    public Collection<UserGroup> getCurrentUserUserGroups()
    {
        return getCurrentUserUserGroupsByType(UnknownUserGroupType.INSTANCE);
    }
}
