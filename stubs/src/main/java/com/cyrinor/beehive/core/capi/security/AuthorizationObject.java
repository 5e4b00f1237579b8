/* Stand-in of the host server's authorization object: an object (a domain, an organization, ...) on which
   permissions are granted to users, directly (AuthorizationMgr) or through roles assigned to user groups on
   it. An object that keeps no role assignments of its own has them kept by the role manager. */
package com.cyrinor.beehive.core.capi.security;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

public interface AuthorizationObject
{
    default void addRoleAssignment(Role role, UserGroup group)
    {
        NamingMgr.getManager(RoleMgr.class).addKeptAssignment(this, role, group);
    }

    default void removeRoleAssignment(Role role, UserGroup group)
    {
        NamingMgr.getManager(RoleMgr.class).removeKeptAssignment(this, role, group);
    }

    default Iterator<? extends RoleAssignment> createRoleAssignmentsIterator()
    {
        return NamingMgr.getManager(RoleMgr.class).getKeptAssignments(this).iterator();
    }
}
