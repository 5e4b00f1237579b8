package com.cyrinor.component.shipping.capi.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

/**
 * Event signalling that the shipping rules of a domain have changed.
 */
public class ShippingRuleChangeEvent implements ShippingCacheChangeEvent
{
    /**
     * Version of the serial data to serialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Only the ID is kept, so the domain object itself is never serialized with the event.
     */
    private String domainID;
    
    /**
     * Creates a new immutable event for the given domain of the shipping provider.
     */
    public ShippingRuleChangeEvent(Domain domain)
    {
        // The domain must not be null, or this throws a NullPointerException.
        this.domainID = domain.getDomainID();
    }
    
    /**
     * Returns the domainID of the changed shipping rule.
     */
    @Override
    public String getDomainID()
    {
        return domainID;
    }
}
