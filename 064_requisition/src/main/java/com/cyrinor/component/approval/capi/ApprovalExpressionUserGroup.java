/* An approval expression that a user of a user group (such as a role of a department) answers. */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

public class ApprovalExpressionUserGroup extends ApprovalExpressionUser
{
    private static final long serialVersionUID = 1L;

    private final String userGroupID;
    private final String userGroupDomainID;

    ApprovalExpressionUserGroup(UserGroup userGroup)
    {
        // Only the two IDs are kept, so a serialized expression carries strings rather than the
        // group object.
        this.userGroupID = userGroup.getID();
        this.userGroupDomainID = userGroup.getDomainID();
    }

    public UserGroup getUserGroup()
    {
        // UserGroupMgr is looked up by name on each call, and the group is resolved from the
        // stored ID and domain ID. The result therefore reflects the group's current state.
        UserGroupMgr umgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        return umgr.getUserGroup(userGroupID, userGroupDomainID);
    }

    @Override
    public String toString()
    {
        // Formatted like the single-user expression, with the aspect shown only when it is
        // non-empty.
        return "UserGroup(" + userGroupID + (getAnswerAspect() == null || getAnswerAspect().isEmpty() ? "" : ", " + getAnswerAspect()) + ")";
    }
}
