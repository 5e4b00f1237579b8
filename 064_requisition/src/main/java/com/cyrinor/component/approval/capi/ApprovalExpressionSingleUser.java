/* An approval expression that one user answers. */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.user.User;

public class ApprovalExpressionSingleUser extends ApprovalExpressionUser
{
    private static final long serialVersionUID = 1L;

    private final String userID;

    ApprovalExpressionSingleUser(User user)
    {
        // Only the ID is stored, so getUser builds a new User from it on each call.
        this.userID = user.getID();
    }

    public User getUser()
    {
        return new User(userID);
    }

    @Override
    public String toString()
    {
        // The aspect is appended only when it is neither null nor empty, giving "User(id, aspect)"
        // or otherwise "User(id)".
        return "User(" + userID + (getAnswerAspect() == null || getAnswerAspect().isEmpty() ? "" : ", " + getAnswerAspect()) + ")";
    }
}
