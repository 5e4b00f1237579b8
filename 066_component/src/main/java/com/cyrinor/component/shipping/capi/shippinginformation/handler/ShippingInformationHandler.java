package com.cyrinor.component.shipping.capi.shippinginformation.handler;

import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;

/**
 * The ShippingInformationHandler is responsible for returning a shipping information for a specific request.
 *
 * @param <T>  Type of the request
 */
public interface ShippingInformationHandler<T extends ShippingInformationRequest>
{
    /**
     * Returns the corresponding request class.
     * 
     * @return - class of request
     */
    public Class<T> getRequestType();
    
    /**
     * Returns the shipping information for the defined request.
     * @param request - the request for the information
     * @return - the corresponding shipping information.
     */
    public ShippingInformation handle(ShippingInformationRequest request);
}
