package com.cyrinor.component.addresscheck.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * Extension to the AddressBO which provides address validation services
 * 
 */
public interface AddressBOAddressValidatorExtension
                extends BusinessObjectExtension<AddressBO>, AddressValidator
{

    /**
     * The ID of this extension.
     */
    public static final String EXTENSION_ID = "AddressBOAddressValidatorExtension";
}
