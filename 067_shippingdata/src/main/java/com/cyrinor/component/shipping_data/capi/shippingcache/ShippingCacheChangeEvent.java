package com.cyrinor.component.shipping_data.capi.shippingcache;

import java.io.Serializable;

/**
 * Change event that tells domain-bound ShippingCache instances to empty themselves.
 */
public interface ShippingCacheChangeEvent extends Serializable
{
    /**
     * getDomainID
     * 
     * @return Returns the domain the event belongs to
     */
    String getDomainID();

}
