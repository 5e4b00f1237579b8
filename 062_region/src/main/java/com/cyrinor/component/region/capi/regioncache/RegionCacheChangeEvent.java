package com.cyrinor.component.region.capi.regioncache;

import java.io.Serializable;

/**
 * Interface for all events that are sent when regions change.
 */
public interface RegionCacheChangeEvent extends Serializable {
    /**
     * Returns the ID of the Domain for which the event was fired.
     * 
     * @return the ID of the Domain for which the event was fired.
     */
    public String getDomainID();
}
