/*
 * Describes an item-level promotion condition whose single required parameter is a collection of
 * shipping method IDs. The constructor sets the ID, the evaluator, the config, error and display
 * templates, a config pipeline and the filter flag, and then registers the parameter.
 * getShippingMethodIDs reads that parameter back only for conditions made from this descriptor.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemShippingMethodConditionEvaluator;

import java.util.Collection;
import java.util.HashMap;

public class ItemShippingMethodCondition extends PromotionConditionDescriptor
{

    public static final String ID = "ItemShippingMethodCondition";

public ItemShippingMethodCondition()
{
    super(ID, CONDITION_TYPE.Item);
    evaluator = new ItemShippingMethodConditionEvaluator();
    configTemplate = "inc/condition/ShippingMethodCondition";
    configErrorTemplate = "inc/condition/ShippingMethodConditionError";
    configPipeline = "ProcessPromotionShippingConfiguration-ConfigureMethodCondition";
    displayTemplate = "inc/condition/DisplayShippingMethodCondition";
    filterCondition = true;
    addConditionParameters();
}

protected void addConditionParameters()
{
    HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
    // The required validator takes no properties, hence the null map, and a failure maps to the
    // shared missingSelection message key.
    paramProps.put("GlobalValidators-required", null);
    addParameter("ShippingMethods", "java.util.Collection", paramProps, null, null,
                 "condition.error.missingSelection");
}

/**
 * Gets the shipping method IDs as specified by this condition.
 *
 * @param condition
 *            the condition
 * @return the shipping methods on which this condition is based
 */

public Collection<String> getShippingMethodIDs(Condition condition)
{
    // A condition from another descriptor gets null here, not an empty collection.
    if (condition.getConditionDescriptorID().equals(ID))
    {
        return Iterators.createCollection(condition.getMultipleStrings("ShippingMethods"));
    }

    return null;
}

}
