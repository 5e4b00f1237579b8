package com.cyrinor.component.shipping.capi.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

/**
 * Event notifying the change of information offered by cached
 * shipping methods.
 */
public class CatalogCategoryCacheChangeEvent implements ShippingCacheChangeEvent
{
    /**
     * The event is serializable; bump this if the stored fields change shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Value for the domain in which the change occurred
     */
    private String domainID;

    /**
     * Constructor for a cache change event specifying in which domain the relevant change occurred.
     * 
     * @param domain domain where relevant change occurred.
     */
    public CatalogCategoryCacheChangeEvent(Domain domain)
    {
        // Only the domain ID is kept, not the domain object, so the event stays serializable; a
        // null domain throws here.
        this.domainID = domain.getDomainID();
    }

    /**
     * Getter for the domain ID.
     * 
     * @return domain ID value.
     */
    @Override
    public String getDomainID()
    {
        return domainID;
    }
}
