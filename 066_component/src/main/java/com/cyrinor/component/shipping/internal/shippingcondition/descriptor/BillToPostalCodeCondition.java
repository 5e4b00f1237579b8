/*
 * Describes a shipping condition that matches on a list of billing postal codes, grouped under
 * "BillToDestination" like the other bill-to descriptors. The constructor sets the postal-code
 * template and pipeline fields and then declares one required "PostalCodes" collection parameter.
 * getValues reads that list back from a Condition produced by this descriptor, and isComplex flags
 * lists with more than one entry. The operator getters return the constants "or" and "==".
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
 * Descriptor of a basket expression condition by billing postal codes.
 */
public class BillToPostalCodeCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * getValues compares a condition's descriptor ID with this constant, so renaming it stops
     * existing conditions from returning values.
     */
    public static final String ID = "BillToPostalCodeCondition";

    /**
     * Constructor of BillToPostalCodeCondition.
     */
    public BillToPostalCodeCondition()
    {
        super(ID, "BillToDestination");
        configTemplate = "inc/shippingcondition/PostalCodeCondition";
        configErrorTemplate = "inc/shippingcondition/PostalCodeConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigurePostalCodeCondition";
        displayTemplate = "inc/shippingcondition/DisplayPostalCodeCondition";
        addConditionParameters();
    }
    
    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // The error key "condition.error.missingAddition" is passed as the last argument, next to
        // the required-validator map built just above.
        addParameter("PostalCodes", "java.util.Collection", paramProps, null, null, "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // Mismatched descriptor IDs give an empty list instead of reading parameters that belong
        // to a different descriptor.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: postal codes "10115" and "20095" give size 2 and true. A single code gives
        // false.
        return getValues(condition, "PostalCodes").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // The joining operator is fixed to "or", and the per-value comparison from
        // getAttributeOperator is "==".
        return "or";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "==";
    }
}
