package com.cyrinor.component.region.internal.regioncache;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;

public class RegionCacheChangeEventImpl implements RegionCacheChangeEvent
{
    private static final long serialVersionUID = 1L;

    /**
     * Domain Id.
     */
    private String domainID;

    /**
     * Constructor for RegionCacheChangeEvent.
     * @param domain The domain is used to declare domain specific changes.
     */
    public RegionCacheChangeEventImpl(Domain domain)
    {
        // Only the domain ID string is kept, so the event serializes without the domain. domain
        // must not be null.
        this.domainID = domain.getDomainID();
    }

    /**
     * Returns the ID of the domain affected by the change.
     * @return String
     */
    @Override
	public String getDomainID()
    {
        return domainID;
    }
}
