/*
 * Builds a rule engine BillToRegion from a wrapper. Its id comes from the wrapped region, and its
 * attribute map holds the region's custom attributes that shipping conditions use, as read by the
 * inherited mapVariableAttributes. The inherited setters must be called before create.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToRegionWrapper;

public class BillToRegionFactory extends AbstractExtensibleObjectFactory
                implements
                    ShippingRuleObjectFactory<BillToRegionWrapper, BillToRegion>
{

    @Override
    public Class<BillToRegionWrapper> getSourceType()
    {
        return BillToRegionWrapper.class;
    }

    @Override
    public Class<BillToRegion> getDestinationType()
    {
        return BillToRegion.class;
    }

    @Override
    public BillToRegion create(BillToRegionWrapper source)
    {
        BillToRegion billToRegion = new BillToRegion();
        billToRegion.setId(source.getRegion().getId());
        billToRegion.setAttributesMap(mapVariableAttributes(source.getRegion()));
        return billToRegion;

    }

}
