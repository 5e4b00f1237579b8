package com.cyrinor.component.shipping.capi.shippinginformation;

/**
 * Unlike the generic provider in the provider package, this one is untyped, so getInformation
 * accepts any request and does not check it against getRequestType.
 */
public interface ShippingInformationProvider
{
    /**
     * Returns the corresponding request class.
     * 
     * @return - class of request
     */
    public Class<? extends ShippingInformationRequest> getRequestType();
    
    /**
     * Returns the shipping information for the defined request.
     * @param request - the request for the information
     * @return - the corresponding shipping informations
     */
    public ShippingInformationResponse getInformation(ShippingInformationRequest request);
    
    /**
     * Adds a further shipping information provider as decorator to this class.
     * @param shippingInformationProvider - provider to add.
     */
    public void addShippingInformationProvider(ShippingInformationProvider shippingInformationProvider);
}
