/*
 * Describes the negated form of the billing shipping-region condition. It shares the parameter
 * name "ShippingRegions", the error template and the configuration pipeline with
 * BillToShippingRegionCondition, but has its own ID, config template and display template.
 * getValues returns the selected regions only for conditions carrying this ID, and isComplex flags
 * more than one region. The operator getters return "and" with "!=": if each region is tested with
 * "!=" and the tests are joined by "and", the expression holds only when the billing region
 * differs from every listed one.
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
 * Descriptor of a basket expression condition to check the shipping region as not condition.
 */
public class BillToShippingRegionNotCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * Conditions built by this descriptor store this ID, which is what separates them from
     * positive region conditions that hold the same parameter.
     */
    public static final String ID = "BillToShippingRegionNotCondition";

    /**
     * Constructor of BillToShippingRegionNotCondition.
     */
    public BillToShippingRegionNotCondition()
    {
        super(ID, "BillToDestination");
        configTemplate = "inc/shippingcondition/ShippingRegionNotCondition";
        configErrorTemplate = "inc/shippingcondition/ShippingRegionConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureRegionCondition";
        displayTemplate = "inc/shippingcondition/DisplayShippingRegionNotCondition";
        addConditionParameters();
    }
    
    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // The registration matches the positive region descriptor exactly, including the
        // "condition.error.missingSelection" key. Only the ID and templates tell the two apart.
        addParameter("ShippingRegions", "java.util.Collection", paramProps, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // If the ID check fails, the result is an empty list, so a positive region condition never
        // passes its regions through this negated descriptor.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: excluding "EU" and "APAC" gives size 2 and true. Excluding one region gives
        // false.
        return getValues(condition, "ShippingRegions").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // "and" is paired with "!=" from getAttributeOperator. Per De Morgan, "not equal to each"
        // amounts to "in none of" the listed regions.
        return "and";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "!=";
    }
}
