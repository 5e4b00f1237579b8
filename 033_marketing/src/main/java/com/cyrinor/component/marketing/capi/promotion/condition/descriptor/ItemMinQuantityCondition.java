/*
 * Describes an item-level promotion condition with one integer parameter, MinQuantity, and reads
 * that value back from a stored condition. The constructor fixes the ID and the Item type,
 * attaches the evaluator and the config, error and display templates, and then registers the
 * parameter. getMinQuantity checks the condition's descriptor ID before it reads anything, so a
 * condition of any other kind yields null.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemMinQuantityConditionEvaluator;

import java.util.HashMap;

public class ItemMinQuantityCondition extends PromotionConditionDescriptor
{
    /*
     * The condition ID string.
     */

    public static final String ID = "ItemMinQuantityCondition";

    public ItemMinQuantityCondition()
    {

        // Item is the only condition type whose useTypeGrouping flag is true, so item conditions
        // are grouped by type.
        super(ID, CONDITION_TYPE.Item);

        evaluator = new ItemMinQuantityConditionEvaluator();
        configTemplate = "inc/condition/ItemMinQuantityCondition";
        configErrorTemplate = "inc/condition/ItemMinQuantityConditionError";
        displayTemplate = "inc/condition/DisplayItemMinQuantityCondition";
        addConditionParameters();

    }

    private void addConditionParameters()
    {
        HashMap<String,HashMap<String,String>> paramProps = new HashMap<String,HashMap<String,String>>();
        HashMap<String,String> paramValidProps = new HashMap<String,String>();
        // The bounds are given as strings, so the range runs from 2 to 2147483647 and a quantity
        // of 1 falls outside it.
        paramValidProps.put("min", "2");
        paramValidProps.put("max", String.valueOf(Integer.MAX_VALUE));
        paramProps.put("GlobalValidators-required", null);
        paramProps.put("GlobalValidators-intrange", paramValidProps);
        addParameter("MinQuantity", "java.lang.Integer", paramProps, null, null,
                     "condition.error.ItemMinQuantityCondition.MinQuantity");
    }

    /**
     * Gets the minimum quantity of items as specified by this condition.
     * @param condition the condition
     * @return the minimum quantity specified
     */

    public Integer getMinQuantity(Condition condition)
    {
        if(condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getInteger("MinQuantity");
        }

        return null;
    }

}
