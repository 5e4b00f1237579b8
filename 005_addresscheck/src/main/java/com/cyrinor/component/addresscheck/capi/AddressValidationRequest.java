package com.cyrinor.component.addresscheck.capi;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * Container for a request to validate an {@link AddressBO}
 * 
 */
public interface AddressValidationRequest
{
    /**
     * Sets the given {@link AddressBO} on the request
     * 
     * @param pAddressBO
     */
    public void setAddressBO(final AddressBO pAddressBO);

    /**
     * Returns the {@link AddressBO} used for this request
     * 
     * @return the {@link AddressBO}
     */
    public AddressBO getAddressBO();
}
