/* Stand-in of the host server's user group reference: a user group known by its ID and the name of its
   domain, which can travel in events and be resolved again. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.io.Serializable;
import java.util.Objects;

public final class UserGroupReference implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String userGroupId;
    private final String userGroupDomainName;

    private UserGroupReference(String userGroupId, String userGroupDomainName)
    {
        this.userGroupId = userGroupId;
        this.userGroupDomainName = userGroupDomainName;
    }

    public static UserGroupReference fromUserGroup(UserGroup userGroup)
    {
        return new UserGroupReference(userGroup.getID(), userGroup.getDomain().getDomainName());
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public String getUserGroupDomainName()
    {
        return userGroupDomainName;
    }

    /** The user group, or null if none of that ID is in that domain. */
    public UserGroup resolveUserGroup()
    {
        UserGroupMgr mgr = NamingMgr.getManager(UserGroupMgr.class);
        com.cyrinor.beehive.core.capi.domain.Domain domain = NamingMgr.getManager(
                        com.cyrinor.beehive.core.capi.domain.DomainMgr.class).getDomainByName(userGroupDomainName);
        return domain == null ? null : mgr.getUserGroup(userGroupId, domain);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof UserGroupReference && ((UserGroupReference)o).userGroupId.equals(userGroupId)
                        && ((UserGroupReference)o).userGroupDomainName.equals(userGroupDomainName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(userGroupId, userGroupDomainName);
    }

    @Override
    public String toString()
    {
        return userGroupId + "@" + userGroupDomainName;
    }
}
