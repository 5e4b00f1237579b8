package com.cyrinor.component.shipping.capi.shippingrule;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Every {@code ShippingRule} is associated with an {@code Action}.
 */
public interface ShippingAction extends ExtensibleObject
{
    /**
     * Returns the type of the Action.
     * 
     * @return
     */
    String getType();
    
    /**
     * Sets the type of this Action.
     * 
     * @param type
     */
    void setType(String type);
    
    /**
     * Returns the associated {@code ShippingRule}.
     * 
     * @return the associated rule
     */
    ShippingRule getShippingRule();
    
    /**
     * Sets the associated {@code ShippingRule}.
     * 
     * @param shippingRule
     */
    void setShippingRule(ShippingRule shippingRule);

    void putMoney(String name, Money value);

    void putDouble(String name, Double value);
}
