/*
 * Empty marker type that identifies the kind of shipping information request.
 */
package com.cyrinor.component.shipping.capi.shippinginformation;

public interface ShippingInformationRequest
{

}
