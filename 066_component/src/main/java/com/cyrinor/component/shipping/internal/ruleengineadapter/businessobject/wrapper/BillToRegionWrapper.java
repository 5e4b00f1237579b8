package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper;

import com.cyrinor.component.region.capi.region.Region;

/**
 * Encapsulation of a bill-to Region object.
 */
public class BillToRegionWrapper {
    private Region region;

    /**
     * Create a region wrapper
     *
     * @param region the region to wrap
     */
    public BillToRegionWrapper(Region region) {
        this.region = region;
    }

    /**
     * Get the wrapped region
     *
     * @return the wrapped region
     */
    public Region getRegion() {
        return region;
    }
}
