/*
 * Describes a ship-to-destination condition that matches a list of chosen countries. The
 * constructor sets the country templates and configuration pipeline and registers one required
 * Countries collection. getValues returns that collection only for conditions with this ID, and
 * isComplex is true beyond one country. The operator pair is "or" with "==".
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
 * Condition applying to shipToDestination country.
 */
public class ShipToCountryCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor
{
    public static final String ID = "ShipToCountryCondition";

    /**
     * Constructor.
     */
    public ShipToCountryCondition()
    {
        // Passes ShipToDestination rather than Product, grouping it with
        // RegionAttributeInclusionCondition; no targetClass is assigned here.
        super(ID, "ShipToDestination");

        configTemplate = "inc/shippingcondition/CountryCondition";
        configErrorTemplate = "inc/shippingcondition/CountryConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureCountryCondition";
        displayTemplate = "inc/shippingcondition/DisplayCountryCondition";

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        addParameter("Countries", "java.util.Collection", paramProps, null, null,
                        "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // A single country yields size 1 and a simple condition, and two or more make it complex.
        // A condition with a foreign descriptor ID yields size 0.
        return getValues(condition, "Countries").size() > 1;
    }

    @Override
    public String getOperator()
    {
        return "or";
    }

    @Override
    public String getAttributeOperator()
    {
        return "==";
    }

}
