package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper;

import com.cyrinor.component.region.capi.geoobject.StateProvince;

/**
 * Encapsulation of a bill-to StateProvince object.
 */
public class BillToStateProvinceWrapper {
    private StateProvince stateProvince;

    /**
     * Create a state province wrapper
     *
     * @param stateProvince the state province to wrap
     */
    public BillToStateProvinceWrapper(StateProvince stateProvince) {
        this.stateProvince = stateProvince;
    }

    /**
     * Get the wrapped state province
     *
     * @return the wrapped state province
     */
    public StateProvince getStateProvince() {
        return stateProvince;
    }
}
