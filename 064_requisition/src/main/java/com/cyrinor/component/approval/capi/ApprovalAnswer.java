/* The answer of an approver to an approval expression: its value (approved or rejected). */
package com.cyrinor.component.approval.capi;

public interface ApprovalAnswer
{
    /**
     * Compared with the VALUE_ constants of ApprovalExpression.
     */
    int getValue();
}
