/* Stand-in of the host server's user group: a group of users known by its ID within its domain. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface UserGroup extends ExtensibleObject
{
    String getID();
}
