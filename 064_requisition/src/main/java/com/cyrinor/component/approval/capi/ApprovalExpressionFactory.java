/* Makes the approval expressions that approval strategies compose. */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * The expression classes have package-private constructors, so code outside this package can make
 * expressions only through these methods.
 */
public class ApprovalExpressionFactory
{
    public ApprovalExpressionAllOf createAllOf()
    {
        return new ApprovalExpressionAllOf();
    }

    public ApprovalExpressionSequentialAllOf createSequentialAllOf()
    {
        return new ApprovalExpressionSequentialAllOf();
    }

    public ApprovalExpressionOneOf createOneOf()
    {
        return new ApprovalExpressionOneOf();
    }

    public ApprovalExpressionConstant createConstant(int value, int reason, String comment)
    {
        return new ApprovalExpressionConstant(value, reason, comment);
    }

    public ApprovalExpressionEscalation createEscalation()
    {
        return new ApprovalExpressionEscalation();
    }

    public ApprovalExpressionSingleUser createSingleUser(User user)
    {
        // The expression keeps only the user's ID, so the user passed in must not be null.
        return new ApprovalExpressionSingleUser(user);
    }

    public ApprovalExpressionUserGroup createUserGroup(UserGroup userGroup)
    {
        // The expression keeps the group's ID and domain ID, and looks the group up again on each
        // getUserGroup call.
        return new ApprovalExpressionUserGroup(userGroup);
    }
}
