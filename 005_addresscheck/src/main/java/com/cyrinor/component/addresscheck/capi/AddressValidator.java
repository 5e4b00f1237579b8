package com.cyrinor.component.addresscheck.capi;

/**
 * Contract for checking an address; the request wraps the AddressBO and the response carries
 * outcome and suggestions.
 */
public interface AddressValidator
{
    /**
     * Perform validation on the given {@link AddressValidationRequest}
     * 
     * @param pRequest
     * @return the resulting {@link AddressValidationResponse}
     */
    public AddressValidationResponse validateAddress(final AddressValidationRequest pRequest);

}
