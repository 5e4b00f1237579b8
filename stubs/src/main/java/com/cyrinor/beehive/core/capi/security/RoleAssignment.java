/* Stand-in of the host server's role assignment: a role given to a user group on an authorization object. */
package com.cyrinor.beehive.core.capi.security;

public interface RoleAssignment
{
    Role getRole();

    String getUserGroupID();

    String getUserGroupDomainID();
}
