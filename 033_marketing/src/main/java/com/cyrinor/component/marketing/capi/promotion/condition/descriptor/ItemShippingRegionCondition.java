/*
 * Describes an item-level promotion condition whose single required parameter is a collection of
 * shipping region IDs. The constructor sets the ID, the evaluator, the config, error and display
 * templates, a config pipeline and the filter flag, and then registers the parameter.
 * getShippingRegionIDs reads that parameter back only for conditions made from this descriptor.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemShippingRegionConditionEvaluator;

import java.util.Collection;
import java.util.HashMap;

public class ItemShippingRegionCondition extends PromotionConditionDescriptor
{

    public static final String ID = "ItemShippingRegionCondition";

public ItemShippingRegionCondition()
{
    super(ID, CONDITION_TYPE.Item);
    evaluator = new ItemShippingRegionConditionEvaluator();
    configTemplate = "inc/condition/ShippingRegionCondition";
    configErrorTemplate = "inc/condition/ShippingRegionConditionError";
    configPipeline = "ProcessPromotionShippingConfiguration-ConfigureRegionCondition";
    displayTemplate = "inc/condition/DisplayShippingRegionCondition";
    filterCondition = true;
    addConditionParameters();
}

protected void addConditionParameters()
{
    HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
    // The required validator takes no properties, hence the null map, and a failure maps to the
    // shared missingSelection message key.
    paramProps.put("GlobalValidators-required", null);
    addParameter("ShippingRegions", "java.util.Collection", paramProps, null, null,
                 "condition.error.missingSelection");
}

/**
 * Gets the shipping Region IDs as specified by this condition.
 *
 * @param condition
 *            the condition
 * @return the shipping regions on which this condition is based
 */
public Collection<String> getShippingRegionIDs(Condition condition)
{
    // A condition from another descriptor gets null here, not an empty collection.
    if (condition.getConditionDescriptorID().equals(ID))
    {
        return Iterators.createCollection(condition.getMultipleStrings("ShippingRegions"));
    }
    return null;
}

}
