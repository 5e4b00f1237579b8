/* An approval expression that needs all of its sub-expressions: rejected if one is, approved when none is open. */
package com.cyrinor.component.approval.capi;

public class ApprovalExpressionAllOf extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so other packages make it through ApprovalExpressionFactory.
     */
    ApprovalExpressionAllOf()
    {
    }

    /**
     * Only sequential all-of expressions can be added.
     */
    public void add(ApprovalExpressionSequentialAllOf expression)
    {
        addSubExpression(expression);
    }

    @Override
    public int getValue()
    {
        return getValueOfAll();
    }
}
