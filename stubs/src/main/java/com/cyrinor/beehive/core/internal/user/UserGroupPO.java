/* Stand-in of the host server's persistent user group: ID and domain ID are its key, the UUID an attribute;
   its members are user group user assignments (UserGroupUserAssignmentPO). */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupInformation;

import java.util.Iterator;

public class UserGroupPO extends ExtensibleObjectPO implements UserGroup
{
    public UserGroupPO(UserGroupPOFactory factory, UserGroupPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValue("ID");
    }

    /** The assignments of the group's members. */
    @SuppressWarnings("unchecked")
    public Iterator<UserGroupUserAssignmentPO> createUserGroupUserAssignmentsIterator()
    {
        UserGroupUserAssignmentPOFactory assignments = (UserGroupUserAssignmentPOFactory)getFactory().getEngine()
                        .getFactory(UserGroupUserAssignmentPO.class.getName());
        return assignments.getObjectsBySQLWhere("userGroupID = ? and userGroupDomainID = ?",
                        new Object[] { getID(), getDomainID() }).iterator();
    }

    /** The group's descriptive data: its display name (the "name" attribute) if it has one. */
    public UserGroupInformation getUserGroupInformation()
    {
        String name = getString("name");
        return name == null ? null : new UserGroupInformation(getID(), getDomainID(), name);
    }

    @Override
    public String toString()
    {
        return "UserGroup(" + getID() + ")";
    }
}
