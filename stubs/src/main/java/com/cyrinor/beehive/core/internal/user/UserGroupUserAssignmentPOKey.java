/* Stand-in of the host server's primary key of a user's membership in a user group. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class UserGroupUserAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String userGroupID;
    private final String userGroupDomainID;
    private final String userID;

    public UserGroupUserAssignmentPOKey(String userGroupID, String userGroupDomainID, String userID)
    {
        this.userID = userID;
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof UserGroupUserAssignmentPOKey && keyAttributes().equals(((UserGroupUserAssignmentPOKey)o).keyAttributes());
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(userID, userGroupID, userGroupDomainID);
    }
}
