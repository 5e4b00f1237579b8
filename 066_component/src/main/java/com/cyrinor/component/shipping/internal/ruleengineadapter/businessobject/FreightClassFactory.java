/*
 * Builds the rule engine FreightClass from a shipping freight class. The source's id is copied,
 * and the attribute map holds the custom attributes that shipping conditions use for it, read
 * through the inherited mapVariableAttributes. The inherited setters must be called before create.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

public class FreightClassFactory extends AbstractExtensibleObjectFactory
                implements
                    ShippingRuleObjectFactory<com.cyrinor.component.shipping.capi.freightclass.FreightClass, FreightClass>

{
    @Override
    public Class<com.cyrinor.component.shipping.capi.freightclass.FreightClass> getSourceType()
    {
        return com.cyrinor.component.shipping.capi.freightclass.FreightClass.class;
    }

    @Override
    public Class<FreightClass> getDestinationType()
    {
        return FreightClass.class;
    }

    @Override
    public FreightClass create(com.cyrinor.component.shipping.capi.freightclass.FreightClass source)
    {

        FreightClass freightClass = new FreightClass();
        freightClass.setId(source.getId());
        freightClass.setAttributesMap(mapVariableAttributes(source));

        return freightClass;
    }
}
