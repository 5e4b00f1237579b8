package com.cyrinor.component.region.capi.geoobject;

/**
 * represents a country
 */
public interface Country extends GeoObject {
    // nothing to specialize here
}
