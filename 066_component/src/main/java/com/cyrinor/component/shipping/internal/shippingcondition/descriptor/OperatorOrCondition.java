/*
 * Describes the logical "or" node used to join other shipping conditions. It mirrors
 * OperatorAndCondition except for its ID, its config template and the "or" it returns from
 * getOperator. No parameters are registered; only the config template and the inherited operator
 * flag are set.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;

public class OperatorOrCondition extends ShippingConditionDescriptor
                implements ShippingExpressionConditionDescriptor
{
    public static final String ID = "OperatorOrCondition";

    /**
     * Constructor.
     */
    public OperatorOrCondition()
    {
        super(ID, "Operator");

        configTemplate = "inc/shippingcondition/OperatorOrCondition";
        operator = true;
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Always false, because an operator node has no value list whose size could exceed one.
        return false;
    }

    @Override
    public String getOperator()
    {
        return "or";
    }

    @Override
    public String getAttributeOperator()
    {
        // Null because an operator joins conditions and compares no attribute itself.
        return null;
    }

}
