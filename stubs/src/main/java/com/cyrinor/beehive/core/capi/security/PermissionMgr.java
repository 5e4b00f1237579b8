/* Stand-in of the host server's permission manager: the permissions it knows are those that the roles of the
   role manager (RoleMgr) hold. */
package com.cyrinor.beehive.core.capi.security;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionMgr
{
    @Inject
    private RoleMgr roleMgr;

    /** The permission of the ID, or null when no role holds it. */
    public Permission getPermission(String id)
    {
        for (Iterator<Role> roles = roleMgr.createRolesIterator(); roles.hasNext();)
        {
            if (roles.next().getPermissionIDs().contains(id))
            {
                return new Permission(id);
            }
        }
        return null;
    }
}
