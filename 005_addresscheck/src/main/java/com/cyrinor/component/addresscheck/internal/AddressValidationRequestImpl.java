/*
 * Holds the AddressBO for one validation request in a mutable field that the constructor and the
 * setter both assign and the getter returns as is.
 */
package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressValidationRequest;

public class AddressValidationRequestImpl implements AddressValidationRequest
{

    /**
     * Public and non-final, so code may reassign it directly; the getter returns whatever was last
     * set, including null.
     */
    public AddressBO requestAddressBO;

    public AddressValidationRequestImpl(final AddressBO pAddressBO)
    {
        this.requestAddressBO = pAddressBO;
    }

    /**
     * @see com.cyrinor.component.addresscheck.capi.AddressValidationRequest#setAddressBO(com.cyrinor.component.address.capi.AddressBO)
     */
    @Override
    public void setAddressBO(AddressBO pAddressBO)
    {
        this.requestAddressBO = pAddressBO;
    }

    /**
     * @see com.cyrinor.component.addresscheck.capi.AddressValidationRequest#getAddressBO()
     */
    @Override
    public AddressBO getAddressBO()
    {
        return this.requestAddressBO;
    }

}
