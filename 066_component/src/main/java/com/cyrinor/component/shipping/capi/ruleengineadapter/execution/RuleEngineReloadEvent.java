package com.cyrinor.component.shipping.capi.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

/**
 * Event that encapsulates information about a reloaded RuleEngine
 */
public class RuleEngineReloadEvent implements ShippingCacheChangeEvent
{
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
    public RuleEngineReloadEvent(Domain domain)
    {
        // Only the domain ID is kept so the event stays serializable; a null domain throws here.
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
