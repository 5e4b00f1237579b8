/*
 * Maps a shipping method from the shipping data component into the rule engine's ShippingMethod,
 * copying only its id and its variable attributes.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

public class ShippingMethodFactory extends AbstractExtensibleObjectFactory
                implements ShippingRuleObjectFactory<com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod, ShippingMethod> {

    /**
     * Builds a new object on each call; the source must not be null, since its id is read
     * directly, and the mapper in this package never passes null.
     */
    @Override
    public ShippingMethod create(com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod source) {
        ShippingMethod shippingMethod = new ShippingMethod();
        shippingMethod.setId(source.getId());
        shippingMethod.setAttributesMap(mapVariableAttributes(source));
        return shippingMethod;
    }

    @Override
    public Class<ShippingMethod> getDestinationType() {
        return ShippingMethod.class;
    }

    @Override
    public Class<com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod> getSourceType() {
        return com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod.class;
    }
}
