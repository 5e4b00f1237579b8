package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;

import java.util.Collection;

/**
 * This is the interface ShippingFunctionConditionDescriptor describing basic function condition.
 */
public interface ShippingFunctionConditionDescriptor extends ConditionDescriptor
{
    /**
     * Singular - Plural aware returning of the function condition values.
     *
     * @param condition Condition containing function value
     * @param locale
     * @return
     */
    Collection<String> getValues(Condition condition, String locale);

    /**
     * Returning flag indicating if there should be input for complex functions.
     *
     * @param condition Condition with functions.
     * @return True - there can be any function used.
     */
    boolean isComplex(Condition condition);

    /**
     * Returns the name of value used in the function.
     *
     * @param condition
     * @return String
     */
    String getComparisonValue(Condition condition);
}
