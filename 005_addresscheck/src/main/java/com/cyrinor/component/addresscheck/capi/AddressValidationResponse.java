package com.cyrinor.component.addresscheck.capi;

import com.cyrinor.component.address.capi.AddressBO;

import java.util.List;

/**
 * Container for the response to an {@link AddressValidationRequest}
 * 
 */
public interface AddressValidationResponse
{
    /**
     * Gets the result of the validation
     * 
     * @return result
     */
    public AddressValidationResults getResult();

    /**
     * Sets the result of the validation
     * 
     * @param pResult
     */
    public void setResult(final AddressValidationResults pResult);

    /**
     * Return the list of suggested {@link AddressBO} for this request
     * 
     * @return the list of suggested {@link AddressBO}
     */
    public List<AddressBO> getSuggestedAddresses();

    /**
     * Adds the given {@link AddressBO} to the list of suggested addresses
     * 
     * @param pSuggestedAddress
     */
    public void addSuggestedAddress(final AddressBO pSuggestedAddress);
}
