/* An approval expression of a fixed value, with the reason (a code) and a comment: an answer given in
   advance, such as an automatic approval or a rejection for an approver that cannot be found. */
package com.cyrinor.component.approval.capi;

public class ApprovalExpressionConstant extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    private final int value;
    private final int reason;
    private final String comment;

    /**
     * Stored as given and not checked; value should be a VALUE_ constant.
     */
    ApprovalExpressionConstant(int value, int reason, String comment)
    {
        this.value = value;
        this.reason = reason;
        this.comment = comment;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    public int getReason()
    {
        return reason;
    }

    public String getComment()
    {
        return comment;
    }

    /** A constant answers no aspect: null. */
    public String getAnswerAspect()
    {
        return null;
    }

    @Override
    public String toString()
    {
        // Prints the raw numbers, not names: an approved constant shows 1.
        return "Constant(" + value + ", " + reason + ", " + comment + ")";
    }
}
