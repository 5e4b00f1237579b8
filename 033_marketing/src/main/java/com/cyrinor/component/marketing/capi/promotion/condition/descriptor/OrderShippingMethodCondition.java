/*
 * Describes an order-level promotion condition whose single required parameter is a collection of
 * shipping method IDs. It uses the same templates, pipeline, filter flag and parameter as
 * ItemShippingMethodCondition and differs only in its ID, its type and its evaluator.
 * getShippingMethodIDs reads the parameter back only when the condition's descriptor ID matches.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.OrderShippingMethodConditionEvaluator;

import java.util.Collection;
import java.util.HashMap;

public class OrderShippingMethodCondition extends PromotionConditionDescriptor
{

    public static final String ID = "OrderShippingMethodCondition";

	public OrderShippingMethodCondition()
	{
	    // The Order type keeps useTypeGrouping false, unlike the Item variant, which shares every
	    // template with this class.
	    super(ID, CONDITION_TYPE.Order);
	    evaluator = new OrderShippingMethodConditionEvaluator();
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
	    // The required validator takes no properties, hence the null map.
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
	    // A condition from another descriptor, including the item-level shipping method one, gets
	    // null here.
	    if (condition.getConditionDescriptorID().equals(ID))
	    {
	        return Iterators.createCollection(condition.getMultipleStrings("ShippingMethods"));
	    }

	    return null;
	}

}
