/*
 * Defines a customer condition with one configured value, a required "SinceDate" date. The
 * constructor sets its evaluator and UI templates, turns off inclusions and exclusions, and then
 * registers that parameter. getSinceDate reads the value back from a stored condition.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.CustomerFirstPurchaseSinceDateConditionEvaluator;

import java.util.Date;
import java.util.HashMap;

/**
 * Condition that ensures that a purchase since a specific date has been made.
 */
@SuppressWarnings("all")
public class CustomerFirstPurchaseSinceDateCondition extends PromotionConditionDescriptor
{
    public static final String ID = "CustomerFirstPurchaseSinceDateCondition";

    /**
     * Constructor, sets the global ConditionParameters.
     */
    public CustomerFirstPurchaseSinceDateCondition()
    {
        super(ID, CONDITION_TYPE.Customer);

        // settings for evaluator
        evaluator = new CustomerFirstPurchaseSinceDateConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/CustomerFirstPurchaseSinceDateCondition";
        configErrorTemplate = "inc/condition/CustomerFirstPurchaseSinceDateConditionError";
        displayTemplate = "inc/condition/DisplayCustomerFirstPurchaseSinceDateCondition";
        
        // Unlike ItemInclusionsExclusionsCondition, which sets this flag to true, this condition
        // keeps it false.
        inclusionsExclusions = false;
        
        addConditionParameters();
    }

    // Inner methods
    private void addConditionParameters()
    {
        // This is a plain HashMap, so the two validators below have no fixed iteration order,
        // unlike the LinkedHashMap maps in ActivationTimeCondition.
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();

        paramProps.put("GlobalValidators-required", null);
        paramProps.put("GlobalValidators-date", null);
        addParameter("SinceDate", "java.util.Date", paramProps, null, null, "condition.error.date");
    }

    public Date getSinceDate(Condition condition)
    {
        // Returns null for a condition from another descriptor; a null condition or a null
        // descriptor ID throws NullPointerException.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getDate("SinceDate");
        }
        return null;
    }
}
