/*
 * Describes a shipping condition that matches the billing destination against a list of shipping
 * regions. The constructor sets the region templates and the "ConfigureRegionCondition" pipeline,
 * which BillToShippingRegionNotCondition also uses, and declares one required "ShippingRegions"
 * collection parameter. getValues reads the selected regions back from a Condition of this
 * descriptor, and isComplex flags selections of more than one region. The operator getters fix the
 * pair to "or" and "==".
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
 * Descriptor of a basket expression condition by shipping regions.
 */
public class BillToShippingRegionCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * The ID differs from the negated descriptor's, even though both store their regions under the
     * same "ShippingRegions" parameter name. It therefore tells which of the two a condition
     * belongs to.
     */
    public static final String ID = "BillToShippingRegionCondition";

    /**
     * Constructor of BillToShippingRegionCondition
     */
    public BillToShippingRegionCondition()
    {
        super(ID, "BillToDestination");
        configTemplate = "inc/shippingcondition/ShippingRegionCondition";
        configErrorTemplate = "inc/shippingcondition/ShippingRegionConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureRegionCondition";
        displayTemplate = "inc/shippingcondition/DisplayShippingRegionCondition";
        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // This uses the error key "condition.error.missingSelection" rather than the
        // "missingAddition" key of the country, postal code and state descriptors.
        addParameter("ShippingRegions", "java.util.Collection", paramProps, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // A condition created by BillToShippingRegionNotCondition also has a "ShippingRegions"
        // parameter, but its ID fails this check, so the list returned here is empty.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: regions "EU" and "US" give size 2 and true. An empty selection gives false.
        return getValues(condition, "ShippingRegions").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // The "or" joining operator goes with the "==" comparison below. The negated descriptor
        // returns "and" with "!=".
        return "or";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "==";
    }
}
