package com.cyrinor.component.region.capi.geoobject;

/**
 * represents a state or province
 */
public interface StateProvince extends GeoObject {
    /**
     * Returns the country of the state or province
     */
    public Country getCountry();
}
