/*
 * Maps a region-component Region into the rule engine's Region by copying its id and its variable
 * attributes; the mapper selects this factory through the source type that getSourceType returns.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

public class RegionFactory extends AbstractExtensibleObjectFactory
                implements ShippingRuleObjectFactory<com.cyrinor.component.region.capi.region.Region, Region> {

    @Override
    public Region create(com.cyrinor.component.region.capi.region.Region source) {
        Region region = new Region();
        region.setId(source.getId());
        region.setAttributesMap(mapVariableAttributes(source));
        return region;
    }

    @Override
    public Class<Region> getDestinationType() {
        return Region.class;
    }

    @Override
    public Class<com.cyrinor.component.region.capi.region.Region> getSourceType() {
        return com.cyrinor.component.region.capi.region.Region.class;
    }
}
