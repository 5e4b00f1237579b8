/* Stand-in of the host server's provider of the user groups of the current user (the storefront binds one);
   without one, the code that asks for it filters by no user group. */
package com.cyrinor.beehive.core.capi.user;

import java.util.Collection;

public interface UserGroupProvider
{
    /** The user groups of the user of the current request. */
    Collection<UserGroup> getCurrentUserUserGroups();
}
