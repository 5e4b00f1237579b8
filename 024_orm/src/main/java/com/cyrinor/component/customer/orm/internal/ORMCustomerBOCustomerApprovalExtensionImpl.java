/*
 * Stores a customer's approval state as a status code on its CustomerPO. approve, reject and clear
 * write the code of APPROVED, REJECTED or PENDING. The three is-methods read the code back, map it
 * through CustomerBOApprovalStatus.getApprovalStatus and compare the result with a single
 * constant.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBOApprovalStatus;
import com.cyrinor.component.customer.capi.CustomerBOCustomerApprovalExtension;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

/**
 * This class implements the "CustomerBOCustomerApprovalExtension" interface for the
 * {@link ORMCustomerBOImpl}
 */
public class ORMCustomerBOCustomerApprovalExtensionImpl extends AbstractBusinessObjectExtension<ORMCustomerBOImpl>
                implements CustomerBOCustomerApprovalExtension<ORMCustomerBOImpl>
{
    /**
     * Captured once in the constructor, so all reads and writes go to the persistent object the
     * extended customer had at that time.
     */
    private final CustomerPO customer;

    /**
     * @param extensionID of the CustomerBOCustomerApprovalExtension
     * @param extendedObject (ORMCustomerBOImpl) of the CustomerBOCustomerApprovalExtension
     */
    public ORMCustomerBOCustomerApprovalExtensionImpl(String extensionID, ORMCustomerBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
        this.customer = extendedObject.getPersistentObject();
    }

    @Override
    public void approve()
    {
        this.customer.setApprovalStatus(CustomerBOApprovalStatus.APPROVED.getStatusCode());

    }

    @Override
    public void reject()
    {
        this.customer.setApprovalStatus(CustomerBOApprovalStatus.REJECTED.getStatusCode());

    }

    @Override
    public void clear()
    {
        this.customer.setApprovalStatus(CustomerBOApprovalStatus.PENDING.getStatusCode());
    }

    public boolean isRejected()
    {
        // The constant is the receiver of equals, so a code that maps to null gives false instead
        // of a NullPointerException.
        return CustomerBOApprovalStatus.REJECTED.equals(CustomerBOApprovalStatus.getApprovalStatus(this.customer
                        .getApprovalStatus()));
    }

    public boolean isApproved()
    {
        return CustomerBOApprovalStatus.APPROVED.equals(CustomerBOApprovalStatus.getApprovalStatus(this.customer
                        .getApprovalStatus()));
    }

    public boolean isPending()
    {
        return CustomerBOApprovalStatus.PENDING.equals(CustomerBOApprovalStatus.getApprovalStatus(this.customer
                        .getApprovalStatus()));
    }

}
