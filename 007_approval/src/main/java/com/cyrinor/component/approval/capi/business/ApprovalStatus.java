package com.cyrinor.component.approval.capi.business;

/**
 * The status of the approval of a business object as a whole.
 */
public interface ApprovalStatus
{
    /**
     * The values of an approval status: no approval begun, pending, or ended approved or rejected.
     */
    enum StatusValue
    {
        /**
         * NONE until start(); start() sets PENDING; end() accepts only APPROVED or REJECTED.
         */
        NONE, PENDING, APPROVED, REJECTED
    }

    /**
     * @return the status of the business object's approval
     */
    StatusValue getOverallApprovalStatus();
}
