/* Stand-in of the host server's user group type: the kind of a user group that a cartridge registers. */
package com.cyrinor.beehive.core.capi.user;

public interface UserGroupType
{
    String getName();
}
