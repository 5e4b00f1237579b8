package com.cyrinor.component.approval.capi.business.basic;

import com.cyrinor.component.approval.capi.business.ApprovalStatus.StatusValue;
import com.cyrinor.component.approval.capi.service.ApprovalItem;

/**
 * Is told when the approval of a business object changes its status.
 */
public interface ApprovalListener
{
    /**
     * @param approvalItem the approval item of the business object
     * @param status the new status: PENDING when the approval begins, APPROVED or REJECTED when it ends
     */
    void approvalStatusChanged(ApprovalItem approvalItem, StatusValue status);
}
