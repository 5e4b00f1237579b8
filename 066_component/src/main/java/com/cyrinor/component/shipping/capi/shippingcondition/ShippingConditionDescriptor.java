package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.component.foundation.capi.condition.AbstractConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;

/**
 * Base of the descriptors of the conditions of shipping rules. Its type names what the condition tests
 * (ShipToDestination, BillToDestination, Product, Customer, ShippingMethod, Operator).
 */
public abstract class ShippingConditionDescriptor extends AbstractConditionDescriptor implements ConditionDescriptor
{
    /**
     * Protected, so only subclasses create descriptors; the type should be one of the kinds named
     * above.
     */
    protected ShippingConditionDescriptor(String id, String type)
    {
        super(id, type);
    }
}
