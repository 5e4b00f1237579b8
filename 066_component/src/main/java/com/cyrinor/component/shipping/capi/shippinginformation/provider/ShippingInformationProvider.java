package com.cyrinor.component.shipping.capi.shippinginformation.provider;

import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationResponse;

/**
 * The ShippingInformationProvider represents the entry point for rule engine extensions and is hierarchically
 * structured: further providers can be added to a provider.
 *
 * @param <T>  Type of the request
 */
public interface ShippingInformationProvider<T extends ShippingInformationRequest>
{
    /**
     * Returns the corresponding request class.
     * 
     * @return - class of request
     * 
     */
    public Class<T> getType();
    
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
    public void addShippingInformationProvider(ShippingInformationProvider<? extends T> shippingInformationProvider);
}
