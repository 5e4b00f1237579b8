package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * The approval of a customer (extension "CustomerApproval"): approved, rejected or pending.
 */
public interface CustomerBOCustomerApprovalExtension<T extends CustomerBO> extends BusinessObjectExtension<T>
{
    /**
     * The states match CustomerBOApprovalStatus; approve and reject leave pending, and clear goes
     * back to it.
     */
    void approve();

    void reject();

    /** Makes the approval pending again. */
    void clear();

    boolean isApproved();

    boolean isRejected();

    boolean isPending();
}
