/*
 * Describes a consumer group shipping condition whose class comment says matching groups are to be
 * excluded. It shares the "ConsumerGroup" group, the error template, the pipeline and the
 * "ConsumerGroups" parameter with ConsumerGroupCondition, and has its own ID, config template and
 * display template. getValues returns the stored groups only for conditions carrying this ID, and
 * isComplex flags more than one group. The operator getters return "or" and "==", the same pair as
 * ConsumerGroupCondition, so these descriptor methods alone do not reverse the match.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Descriptor for basket expression condition checking if the consumer is part of one of
 * the specified consumer groups. If yes, then this should be excluded.
 */
public class ConsumerGroupNotCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * Conditions store this ID, which is what getValues uses to tell them apart from
     * ConsumerGroupCondition conditions holding the same parameter.
     */
    public static final String ID = "ConsumerGroupNotCondition";

    /**
     * Constructor of ConsumerGroupNotCondition.
     */
    public ConsumerGroupNotCondition()
    {
        super(ID, "ConsumerGroup");
        configTemplate= "inc/shippingcondition/ConsumerGroupNotCondition";
        configErrorTemplate = "inc/shippingcondition/ConsumerGroupConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureConsumerGroupCondition";
        displayTemplate = "inc/shippingcondition/DisplayConsumerGroupNotCondition";
        addConditionParameters();
    }
    
    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // The parameter name and error key are the same as in ConsumerGroupCondition, so saved
        // parameters look alike and differ only by descriptor ID.
        addParameter("ConsumerGroups", "java.util.Collection", paramProps, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            // The caller's parameterName is passed straight to getMultipleStrings. The value
            // "ConsumerGroups" is hard-coded only in isComplex.
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: two excluded groups give size 2 and true. A single group, or a condition with
        // another ID, gives false.
        return getValues(condition, "ConsumerGroups").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // Unlike BillToShippingRegionNotCondition and CategoryExclusionsCondition, which return
        // "and" with "!=", this returns the inclusion pair "or" with "==".
        return "or";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "==";
    }
}
