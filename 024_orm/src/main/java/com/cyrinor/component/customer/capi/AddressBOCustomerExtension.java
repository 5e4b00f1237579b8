package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * The customer of a customer's address (extension "Customer" of addresses).
 */
public interface AddressBOCustomerExtension extends BusinessObjectExtension<AddressBO>
{
    /**
     * The customer whose address this is.
     */
    CustomerBO getCustomerBO();
}
