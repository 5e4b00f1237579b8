/* An approval expression that needs one of its sub-expressions: approved if one is, rejected (or skipped) when
   all are. */
package com.cyrinor.component.approval.capi;

public class ApprovalExpressionOneOf extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    ApprovalExpressionOneOf()
    {
    }

    public void add(ApprovalExpressionUser expression)
    {
        addSubExpression(expression);
    }

    public void add(ApprovalExpressionConstant expression)
    {
        addSubExpression(expression);
    }

    @Override
    public int getValue()
    {
        // The array is fetched once because getSubExpressions builds a new copy on each call.
        ApprovalExpression[] subExpressions = getSubExpressions();
        for (ApprovalExpression e : subExpressions)
        {
            if (e.getValue() == VALUE_APPROVED)
            {
                return VALUE_APPROVED;
            }
        }
        // Rejected is tested before skipped. All rejected gives VALUE_REJECTED and all skipped
        // gives VALUE_SKIPPED, but a mix such as [REJECTED, SKIPPED] satisfies neither loop and
        // stays VALUE_OPEN.
        for (int value : new int[] { VALUE_REJECTED, VALUE_SKIPPED })
        {
            // Starting from length > 0 keeps an expression with no sub-expressions from counting
            // as all rejected, so it stays open.
            boolean all = subExpressions.length > 0;
            for (ApprovalExpression e : subExpressions)
            {
                all &= e.getValue() == value;
            }
            if (all)
            {
                return value;
            }
        }
        return VALUE_OPEN;
    }
}
