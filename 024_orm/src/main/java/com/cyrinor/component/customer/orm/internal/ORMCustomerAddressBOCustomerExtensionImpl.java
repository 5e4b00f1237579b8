/*
 * Exposes the customer that owns an address as an AddressBO extension, delegating to the extended
 * ORMCustomerAddressBOImpl.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.AddressBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Business object extension implementation for a customer address.
 */
public class ORMCustomerAddressBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<AddressBO>
                implements AddressBOCustomerExtension
{
    public ORMCustomerAddressBOCustomerExtensionImpl(String extensionId, AddressBO extendedObject)
    {
        super(extensionId, extendedObject);
    }

    public CustomerBO getCustomerBO()
    {
        // The cast holds because the factory's isApplicable accepts only ORMCustomerAddressBOImpl;
        // any other extended object would throw ClassCastException here.
        return ((ORMCustomerAddressBOImpl)getExtendedObject()).getCustomerBO();
    }
}
