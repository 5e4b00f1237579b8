/*
 * Maps a state or province into the rule engine's StateProvince, carrying only an id; unlike the
 * other factories here it copies no variable attributes.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

public class StateProvinceFactory
                implements ShippingRuleObjectFactory<com.cyrinor.component.region.capi.geoobject.StateProvince, StateProvince> {

    @Override
    public Class<com.cyrinor.component.region.capi.geoobject.StateProvince> getSourceType() {
        return com.cyrinor.component.region.capi.geoobject.StateProvince.class;
    }

    @Override
    public Class<StateProvince> getDestinationType() {
        return StateProvince.class;
    }

    @Override
    public StateProvince create(com.cyrinor.component.region.capi.geoobject.StateProvince source) {
        StateProvince stateProvince = new StateProvince();
        // id is qualified with the country id
        stateProvince.setId(source.getId() + "_" + source.getCountry().getId());
        return stateProvince;
    }
}
