/* An expression of the approvals that an approval object needs: its value says how far the approval is
   (VALUE_OPEN, VALUE_APPROVED, VALUE_REJECTED, VALUE_SKIPPED); compound expressions hold sub-expressions. */
package com.cyrinor.component.approval.capi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ApprovalExpression implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int VALUE_OPEN = 0;
    public static final int VALUE_APPROVED = 1;
    public static final int VALUE_REJECTED = 2;
    public static final int VALUE_SKIPPED = 3;

    /**
     * Kept in the order added.
     */
    private final List<ApprovalExpression> subExpressions = new ArrayList<>();

    protected void addSubExpression(ApprovalExpression expression)
    {
        subExpressions.add(expression);
    }

    public ApprovalExpression[] getSubExpressions()
    {
        // Returns a copy, so changing the array leaves the expression unchanged.
        return subExpressions.toArray(new ApprovalExpression[0]);
    }

    public abstract int getValue();

    /** The value of all sub-expressions together: rejected if one is, approved when none is open. */
    protected int getValueOfAll()
    {
        // Example: approved and open gives open; open and rejected gives rejected. Skipped counts
        // as neither, so an empty or all-skipped list gives approved.
        boolean open = false;
        for (ApprovalExpression e : getSubExpressions())
        {
            if (e.getValue() == VALUE_REJECTED)
            {
                return VALUE_REJECTED;
            }
            open |= e.getValue() == VALUE_OPEN;
        }
        return open ? VALUE_OPEN : VALUE_APPROVED;
    }

    @Override
    public String toString()
    {
        // Strips the leading "ApprovalExpression", so an all-of prints as "AllOf[...]".
        return getClass().getSimpleName().replaceFirst("^ApprovalExpression", "") + subExpressions;
    }
}
