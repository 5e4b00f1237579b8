package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.CustomerFirstPurchasePerMonthConditionEvaluator;

/**
 * A condition about the customers' first purchase in the month. This promotion is only applied if the user hasn't made
 * a purchase in the appropriate month.
 */
@SuppressWarnings("all")
public class CustomerFirstPurchasePerMonthCondition extends PromotionConditionDescriptor
{
    /**
     * Descriptor ID. Like the plain first purchase condition, it takes no parameters, and month
     * handling is left to the evaluator.
     */
    public static final String ID = "CustomerFirstPurchasePerMonthCondition";

    /**
     * Constructor.
     */
    public CustomerFirstPurchasePerMonthCondition()
    {
        super(ID, CONDITION_TYPE.Customer);

        // settings for evaluator
        evaluator = new CustomerFirstPurchasePerMonthConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/CustomerFirstPurchasePerMonthCondition";
        displayTemplate = "inc/condition/DisplayCustomerFirstPurchasePerMonthCondition";
    }
}
