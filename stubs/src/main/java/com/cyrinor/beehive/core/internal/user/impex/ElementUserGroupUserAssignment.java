/* Stand-in of the host server's import element of a user's membership in a user group: the group's ID and the
   UUID of its domain. */
package com.cyrinor.beehive.core.internal.user.impex;

public class ElementUserGroupUserAssignment
{
    private final String userGroupID;
    private final String userGroupDomainID;

    public ElementUserGroupUserAssignment(String userGroupID, String userGroupDomainID)
    {
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
    }

    public String getUserGroupID()
    {
        return userGroupID;
    }

    public String getUserGroupDomainID()
    {
        return userGroupDomainID;
    }
}
