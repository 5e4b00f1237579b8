/*
 * Describes an order-level promotion condition whose single required parameter is a collection of
 * payment method IDs. The constructor sets the ID, the evaluator, the config, error and display
 * templates and a config pipeline, and then registers the parameter. Unlike the shipping
 * conditions, it leaves filterCondition unset. getPaymentMethodIDs reads the parameter back only
 * for conditions made from this descriptor.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.PaymentMethodConditionEvaluator;

import java.util.Collection;
import java.util.HashMap;

public class PaymentMethodCondition extends PromotionConditionDescriptor
{

    public static final String ID = "PaymentMethodCondition";

public PaymentMethodCondition()
{
    super(ID, CONDITION_TYPE.Order);
    evaluator = new PaymentMethodConditionEvaluator();
    configTemplate = "inc/condition/OrderPaymentMethodCondition";
    configErrorTemplate = "inc/condition/OrderPaymentMethodConditionError";
    configPipeline = "ProcessPromotionPaymentMethodCondition-Start";
    displayTemplate = "inc/condition/DisplayOrderPaymentMethodCondition";
    addConditionParameters();
}

protected void addConditionParameters()
{
    HashMap<String,HashMap<String,String>> paramProps = new HashMap<String,HashMap<String,String>>();
    // The required validator takes no properties, hence the null map, and a failure maps to the
    // shared missingSelection key.
    paramProps.put("GlobalValidators-required", null);
    addParameter("PaymentMethods", "java.util.Collection", paramProps, null, null,
                 "condition.error.missingSelection");
}

/**
 * Gets the payment method IDs as specified by this condition.
 *
 * @param condition
 *            the condition
 * @return the payment methods on which this condition is based
 */

public Collection<String> getPaymentMethodIDs(Condition condition)
{
    // A condition from another descriptor gets null here, not an empty collection.
    if(condition.getConditionDescriptorID().equals(ID))
    {
        return Iterators.createCollection(condition.getMultipleStrings("PaymentMethods"));
    }

    return null;
}
}
