package com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

/**
 * Tells that the eligible shipping methods of a domain changed (eligibility, rules or regions), so that the
 * shipping caches of that domain are emptied.
 */
public class EligibleShippingMethodsChangeEvent implements ShippingCacheChangeEvent
{
    /**
     * A fixed value keeps serialized events readable after unrelated changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only the ID is kept, so the event carries no domain object; a null domain fails in the
     * constructor.
     */
    private String domainID;

    public EligibleShippingMethodsChangeEvent(Domain domain)
    {
        this.domainID = domain.getDomainID();
    }

    @Override
    public String getDomainID()
    {
        return domainID;
    }
}
