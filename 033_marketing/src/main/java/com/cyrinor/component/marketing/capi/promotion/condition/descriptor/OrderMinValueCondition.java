package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.OrderMinValueConditionEvaluator;

/**
 * Describes an order-level minimum value condition. Its Money parameter comes from MoneyCondition.
 */
public class OrderMinValueCondition extends MoneyCondition
{
    public static final String ID = "OrderMinValueCondition";

public OrderMinValueCondition()
{
    super(ID, CONDITION_TYPE.Order);
    evaluator = new OrderMinValueConditionEvaluator();
    configTemplate = "inc/condition/OrderMinValueCondition";
    configErrorTemplate = "inc/condition/OrderMinValueConditionError";
    displayTemplate = "inc/condition/DisplayOrderMinValueCondition";
}

/**
 * Returns the money object of the condition.
 *
 * @param condition
 *            The condition that represent the original object.
 * @return Money Returns the money object of the condition.
 */
public Money getMinValue(Condition condition)
{
    // Returns null unless the condition was built by this descriptor.
    return getMoney(condition, ID);
}
}
