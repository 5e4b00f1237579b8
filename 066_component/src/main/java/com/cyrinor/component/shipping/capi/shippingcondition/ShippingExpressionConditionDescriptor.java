package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;

import java.util.Collection;

/**
 * This is the interface ShippingExpressionConditionDescriptor describing basic expression condition.
 */
public interface ShippingExpressionConditionDescriptor extends ConditionDescriptor
{
    /**
     * Singular - Plural aware returning of the expression condition values.
     *
     * @param condition Condition containing expression value
     * @param locale
     * @return
     */
    Collection<String> getValues(Condition condition, String locale);

    /**
     * Returning flag indicating if there should be input for complex expressions.
     *
     * @param condition Condition with expressions.
     * @return True - there can be any expression used.
     */
    boolean isComplex(Condition condition);

    /**
     * Returns the name of the operator used in the expression.
     *
     * @return
     */
    String getOperator();

    /**
     * Returns the operator used for custom attribute.
     *
     * @return String
     */
    String getAttributeOperator();
}
