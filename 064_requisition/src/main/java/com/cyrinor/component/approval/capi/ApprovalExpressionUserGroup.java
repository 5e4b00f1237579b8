/* An approval expression that a user of a user group (such as a role of a department) answers. */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.user.UserGroup;

public class ApprovalExpressionUserGroup extends ApprovalExpressionUser
{
    private static final long serialVersionUID = 1L;

    private final transient UserGroup userGroup;

    ApprovalExpressionUserGroup(UserGroup userGroup)
    {
        this.userGroup = userGroup;
    }

    public UserGroup getUserGroup()
    {
        return userGroup;
    }

    @Override
    public String toString()
    {
        return "UserGroup(" + userGroup.getID() + (getAnswerAspect() == null || getAnswerAspect().isEmpty() ? "" : ", " + getAnswerAspect()) + ")";
    }
}
