package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.OrderMinNumberOfProductsConditionEvaluator;

import java.util.HashMap;

/**
 * Describes an order-level condition on the number of products. Unlike the item quantity
 * condition, it accepts a minimum of 1.
 */
public class OrderMinNumberOfProductsCondition extends PromotionConditionDescriptor
{
    /**
     * This constant is the parameter name used both when registering and when reading the value,
     * which keeps the two in step.
     */
    public static final String FN_MIN_NUMBER_OF_PRODUCTS = "MinNumberOfProducts";
    public static final String ID = "OrderMinNumberOfProductsCondition";

public OrderMinNumberOfProductsCondition()
{
    super(ID, CONDITION_TYPE.Order);

    evaluator = new OrderMinNumberOfProductsConditionEvaluator();
    configTemplate = "inc/condition/OrderMinNumberOfProductsCondition";
    configErrorTemplate = "inc/condition/OrderMinNumberOfProductsConditionError";
    displayTemplate = "inc/condition/DisplayOrderMinNumberOfProductsCondition";

    addConditionParameters();
}

/**
 * Add parameters condition properties.
 */
protected void addConditionParameters()
{
    HashMap<String,HashMap<String,String>> paramProps = new HashMap<String,HashMap<String,String>>();
    HashMap<String,String> valueProperties = new HashMap<String,String>();
    // The range runs from 1 to Integer.MAX_VALUE, so 0 and negative values fail validation, while
    // 1 is allowed.
    valueProperties.put("min", "1");
    valueProperties.put("max", String.valueOf(Integer.MAX_VALUE));
    paramProps.put("GlobalValidators-intrange", valueProperties);
    // The required validator has no properties, so its value is null. The order of the map entries
    // carries no meaning.
    paramProps.put("GlobalValidators-required", null);
    addParameter(FN_MIN_NUMBER_OF_PRODUCTS, "java.lang.Integer", paramProps, null, null,
                 "condition.error.OrderMinNumberOfProductsCondition.MinNumberOfProducts");
}

/**
 * Gets the minimum number specified in the condition.
 *
 * @param condition
 *            The condition that represent the original object and the min number of products to store.
 * @return Integer Returns the min number of products as integer.
 */
public Integer getMinNumber(Condition condition)
{
    // Returns null for a condition that belongs to another descriptor.
    if (condition.getConditionDescriptorID().equals(ID))
    {
        return condition.getInteger(FN_MIN_NUMBER_OF_PRODUCTS);
    }

    return null;
}
}
