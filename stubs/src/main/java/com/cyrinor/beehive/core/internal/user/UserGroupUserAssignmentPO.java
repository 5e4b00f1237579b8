/* Stand-in of the host server's persistent membership of a user in a user group. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

public class UserGroupUserAssignmentPO extends ORMObject
{
    public UserGroupUserAssignmentPO(UserGroupUserAssignmentPOFactory factory, UserGroupUserAssignmentPOKey key)
    {
        super(factory, key);
    }

    public String getUserID()
    {
        return (String)getAttributeValue("userID");
    }

    public String getUserGroupID()
    {
        return (String)getAttributeValue("userGroupID");
    }

    public String getUserGroupDomainID()
    {
        return (String)getAttributeValue("userGroupDomainID");
    }
}
