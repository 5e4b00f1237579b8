package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.CustomerFirstPurchaseConditionEvaluator;

/**
 * A condition about the customers' first purchase. This promotion is only applied if the user hasn't made a purchase
 * with the appropriate promotion yet.
 */
@SuppressWarnings("all")
public class CustomerFirstPurchaseCondition extends PromotionConditionDescriptor
{
    /**
     * Descriptor ID used to register and identify this condition. The condition has no
     * configurable parameters.
     */
    public static final String ID = "CustomerFirstPurchaseCondition";

    /**
     * Constructor.
     */
    public CustomerFirstPurchaseCondition()
    {
        // Customer type condition. Its evaluation is delegated entirely to the evaluator set
        // below.
        super(ID, CONDITION_TYPE.Customer);

        // settings for evaluator
        evaluator = new CustomerFirstPurchaseConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/CustomerFirstPurchaseCondition";
        displayTemplate = "inc/condition/DisplayCustomerFirstPurchaseCondition";
    }
}
