/* An approval expression that needs its sub-expressions one after the other (each step of a sequence):
   rejected if one is, approved when none is open. */
package com.cyrinor.component.approval.capi;

public class ApprovalExpressionSequentialAllOf extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    ApprovalExpressionSequentialAllOf()
    {
    }

    /**
     * Takes one-of and escalation expressions only.
     */
    public void add(ApprovalExpressionOneOf expression)
    {
        addSubExpression(expression);
    }

    public void add(ApprovalExpressionEscalation expression)
    {
        addSubExpression(expression);
    }

    @Override
    public int getValue()
    {
        // Same rule as all-of: the order of the steps does not change the value, and an empty
        // sequence is approved.
        return getValueOfAll();
    }
}
