/* Stand-in of the host server's user group information: the descriptive data of a user group, such as its
   display name. */
package com.cyrinor.beehive.core.capi.user;

public class UserGroupInformation
{
    private final String userGroupID;
    private final String domainID;
    private final String name;

    public UserGroupInformation(String userGroupID, String domainID, String name)
    {
        this.userGroupID = userGroupID;
        this.domainID = domainID;
        this.name = name;
    }

    public String getUserGroupID()
    {
        return userGroupID;
    }

    public String getDomainID()
    {
        return domainID;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return "UserGroupInformation(" + userGroupID + ", " + name + ")";
    }
}
