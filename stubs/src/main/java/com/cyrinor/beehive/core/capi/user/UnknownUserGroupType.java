/* Stand-in of the host server's type of the user groups that no cartridge gives a type of its own. */
package com.cyrinor.beehive.core.capi.user;

public enum UnknownUserGroupType implements UserGroupType
{
    INSTANCE;

    @Override
    public String getName()
    {
        return "Unknown";
    }
}
