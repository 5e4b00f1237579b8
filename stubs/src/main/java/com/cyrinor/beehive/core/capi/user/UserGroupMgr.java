/* Stand-in of the host server's user group manager: user groups (UserGroupPO) and their members
   (UserGroupUserAssignmentPO) in the in-memory ORM. Every domain has the user group "Everyone", made when
   it is first asked for, which every user belongs to. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPOFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class UserGroupMgr
{
    public static final String EVERYONE = "Everyone";

    /** createUserGroupsIterator: the groups the user is assigned to. */
    public static final int ASSIGNED = 1;

    /** createUserGroupsIterator: the assigned groups and the groups of every user (the Everyone groups). */
    public static final int ALL = 2;

    private UserGroupPOFactory groups()
    {
        return (UserGroupPOFactory)NamingMgr.getInstance().lookupFactory(UserGroupPO.class);
    }

    private UserGroupUserAssignmentPOFactory members()
    {
        return (UserGroupUserAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(UserGroupUserAssignmentPO.class);
    }

    public UserGroup createUserGroup(String id, Domain domain)
    {
        return groups().create(id, domain.getUUID());
    }

    /** The user group of the ID in the domain of that UUID, or null. */
    public UserGroup getUserGroup(String id, String domainID)
    {
        return id == null || domainID == null ? null : groups().getObjectByPrimaryKey(new UserGroupPOKey(id, domainID));
    }

    public UserGroup getUserGroup(String id, Domain domain)
    {
        return domain == null ? null : getUserGroup(id, domain.getUUID());
    }

    public UserGroup getEveryoneUserGroup(Domain domain)
    {
        UserGroup everyone = getUserGroup(EVERYONE, domain);
        return everyone != null ? everyone : createUserGroup(EVERYONE, domain);
    }

    /** Removes the group and its memberships. */
    public void removeUserGroup(UserGroup userGroup)
    {
        for (Iterator<UserGroupUserAssignmentPO> it = ((UserGroupPO)userGroup).createUserGroupUserAssignmentsIterator(); it.hasNext();)
        {
            it.next().remove();
        }
        ((UserGroupPO)userGroup).remove();
    }

    public void addUserToUserGroup(User user, UserGroup userGroup)
    {
        if (!isUserInUserGroup(user, userGroup))
        {
            members().create(user.getID(), userGroup.getID(), userGroup.getDomainID());
        }
    }

    public boolean isUserInUserGroup(User user, UserGroup userGroup)
    {
        return userGroup.getID().equals(EVERYONE) || !members().getObjectsBySQLWhere(
                        "userID = ? and userGroupID = ? and userGroupDomainID = ?",
                        new Object[] { user == null ? null : user.getID(), userGroup.getID(), userGroup.getDomainID() }).isEmpty();
    }

    /** The user groups of the user (none is assigned to an anonymous user, null); with ALL also the
        Everyone groups. */
    public Iterator<UserGroup> createUserGroupsIterator(User user, int mode)
    {
        List<UserGroup> result = new ArrayList<>();
        if (user != null)
        {
            for (Object o : members().getObjectsBySQLWhere("userID = ?", new Object[] { user.getID() }))
            {
                UserGroupUserAssignmentPO member = (UserGroupUserAssignmentPO)o;
                UserGroup group = getUserGroup(member.getUserGroupID(), member.getUserGroupDomainID());
                if (group != null)
                {
                    result.add(group);
                }
            }
        }
        if (mode == ALL)
        {
            for (Object o : groups().getObjectsBySQLWhere("ID = ?", new Object[] { EVERYONE }))
            {
                result.add((UserGroup)o);
            }
        }
        return result.iterator();
    }
}
