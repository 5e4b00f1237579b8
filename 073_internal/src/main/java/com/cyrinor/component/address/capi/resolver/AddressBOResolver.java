package com.cyrinor.component.address.capi.resolver;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * Resolves an address business object from the URN that was stored for it (see {@link AddressBO#getURN()}).
 */
public interface AddressBOResolver
{
    /**
     * Resolves the address.
     * 
     * @param urn the URN of the address
     * @return the address, or null if this resolver finds none for the URN
     */
    public AddressBO resolve(String urn);

    /**
     * Tells whether the resolver handles URNs of this kind.
     * 
     * @param urn the URN of an address
     * @return true if the resolver handles the URN
     */
    public boolean supports(String urn);
}
