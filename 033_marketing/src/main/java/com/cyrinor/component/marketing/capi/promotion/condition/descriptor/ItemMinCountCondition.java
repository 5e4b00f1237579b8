package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemMinCountConditionEvaluator;

import java.util.HashMap;

/**
 * A condition for a minimum item count. This promotion is not applied unless a minimum number of items are bought,
 * beyond this all line items are discounted.
 */
@SuppressWarnings("all")
public class ItemMinCountCondition extends PromotionConditionDescriptor
{
    public static final String ID = "ItemMinCountCondition";

    /**
     * Constructor, sets the global fields used by each instance.
     */
    public ItemMinCountCondition()
    {
        super(ID, CONDITION_TYPE.Item);

        // settings for evaluator
        evaluator = new ItemMinCountConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/ItemMinCountCondition";
        configErrorTemplate = "inc/condition/ItemMinCountConditionError";
        displayTemplate = "inc/condition/DisplayItemMinCountCondition";

        addConditionParameters();
    }

    private void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> paramValidProps = new HashMap<String, String>();

        // MinCount must be from 1 to Integer.MAX_VALUE. A zero or negative count fails with the
        // message key given below.
        paramValidProps.put("min", "1");
        paramValidProps.put("max", String.valueOf(Integer.MAX_VALUE));
        paramProps.put("GlobalValidators-required", null);
        paramProps.put("GlobalValidators-intrange", paramValidProps);

        addParameter("MinCount", "java.lang.Integer", paramProps, null, null,
                        "condition.error.ItemMinCountCondition.MinNumberOfItems");
    }

    /**
     * Returns MinCount as stored, or null when the condition belongs to another descriptor.
     */
    public Integer getMinCount(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getInteger("MinCount");
        }

        return null;
    }
}
