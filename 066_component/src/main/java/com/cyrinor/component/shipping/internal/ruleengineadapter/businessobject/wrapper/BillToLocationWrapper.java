package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper;

import com.cyrinor.component.region.capi.geoobject.Location;

/**
 * Encapsulation of a bill-to Location object.
 */
public class BillToLocationWrapper {
    private Location location;

    /**
     * Create a location wrapper
     *
     * @param location the location to wrap
     */
    public BillToLocationWrapper(Location location) {
        this.location = location;
    }

    /**
     * Get the wrapped location
     *
     * @return the wrapped location
     */
    public Location getLocation() {
        return location;
    }
}
