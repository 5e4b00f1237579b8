/* A preview of an approval: the approval object and the expression of the approvals that it needs. */
package com.cyrinor.component.approval.capi;

public interface ApprovalPreview
{
    ApprovalObject getObject();

    /**
     * May be null when the strategy needs no approval.
     */
    ApprovalExpression getExpression();
}
