/*
 * Change event carrying a domain ID, read once from the given Domain at construction, so a
 * ShippingCache registered for this type resets only if it is bound to that same domain or to
 * none.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

public class ShippingMethodChangeEvent implements ShippingCacheChangeEvent
{
    private static final long serialVersionUID = 1L;
    
    private String domainID;
    
    public ShippingMethodChangeEvent(Domain domain)
    {
        domainID = domain.getDomainID();
    }
    
    /**
     * getDomainID
     * 
     * @return the domainID for this event
     */
    @Override
    public String getDomainID()
    {
        return domainID;
    }
    
}
