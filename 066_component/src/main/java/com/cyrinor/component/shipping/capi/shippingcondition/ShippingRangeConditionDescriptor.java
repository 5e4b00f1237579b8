package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;

/**
 * This is the interface ShippingRangeConditionDescriptor describing basic range condition.
 */
public interface ShippingRangeConditionDescriptor extends ConditionDescriptor
{
    /**
     * Returns the name of the operator used in minimum value of the range.
     *
     * @param condition
     * @return
     */
    String getMinOperator(Condition condition);

    /**
     * Returns the name of the operator used in maximum value of the range.
     *
     * @param condition
     * @return
     */
    String getMaxOperator(Condition condition);

    /**
     * Returns minimum value used in range.
     *
     * @param condition
     * @return
     */
    Integer getMinValue(Condition condition);

    /**
     * Returns maximum value used in range.
     *
     * @param condition
     * @return
     */
    Integer getMaxValue(Condition condition);

    /**
     * Returning flag indicating if there should be input for complex ranges.
     *
     * @param condition Condition with ranges.
     * @return True - there can be any range used.
     */
    boolean isComplex(Condition condition);

    /**
     * Returns the name of the operator used in the range.
     *
     * @return
     */
    String getOperator();

    /**
     * Returns the name of the attribute used in the range minimum.
     *
     * @return
     */
    String getMinAttributeName();

    /**
     * Returns the name of the attribute used in the range maximum.
     *
     * @return
     */
    String getMaxAttributeName();
}
