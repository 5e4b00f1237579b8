package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper;

import com.cyrinor.component.region.capi.geoobject.Country;

/**
 * Encapsulation of a bill-to Country object.
 */
public class BillToCountryWrapper {
    private Country country;

    /**
     * Create a country wrapper
     *
     * @param country the country to wrap
     */
    public BillToCountryWrapper(Country country) {
        this.country = country;
    }

    /**
     * Get the wrapped country
     *
     * @return the wrapped country
     */
    public Country getCountry() {
        return country;
    }
}
