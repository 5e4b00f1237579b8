package com.cyrinor.component.approval.capi.service;

/**
 * A service of the service framework that runs approvals.
 */
public interface ApprovalService
{
    /**
     * @return whether the service approves the item
     */
    boolean isSupported(ApprovalItem approvalItem);
}
