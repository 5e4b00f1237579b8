package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;

/**
 * This is the interface ShippingCustomAttributeExpressionConditionDescriptor.
 */
public interface ShippingCustomAttributeExpressionConditionDescriptor extends ConditionDescriptor
{
    /**
     * Returns the selected custom attribute name
     *
     * @param condition
     * @return String
     */
    String getSelectedAttributeName(Condition condition);

    /**
     * Returns the CustomAttribute type
     *
     * @param condition
     * @return String
     */
    String getAttributeType(Condition condition);

    /**
     * Returns the CustomAttribute unit
     *
     * @param condition
     * @return String
     */
    String getAttributeUnit(Condition condition);

    /**
     * Returns the attribute value
     *
     * @param condition
     * @return String
     */
    String getAttributeValue(Condition condition);

    /**
     * Returns the attribute value operator
     *
     * @param condition
     * @return String
     */
    String getAttributeValueOperator(Condition condition);

    /**
     * Returns the normalized value
     *
     * @param condition
     * @return String
     */
    String getNormalizedValue(Condition condition);
}
