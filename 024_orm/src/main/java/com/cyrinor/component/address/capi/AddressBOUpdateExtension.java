package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.handler.AddressUpdateResult;

/**
 * Updates an address with the data of another one.
 */
public interface AddressBOUpdateExtension<T extends AddressBO> extends BusinessObjectExtension<T>
{
    /**
     * Gives this address the data of from; the result holds the failure and the invalid fields, if
     * any.
     */
    AddressUpdateResult copyDataFromAddress(AddressBO from);

    /** Sets the e-mail address of the address. */
    void setEMail(String eMail);
}
