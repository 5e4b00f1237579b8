/*
 * Describes a shipping condition that matches the ship-to destination's postal code against a list
 * the user configures. The constructor fills in the inherited template, pipeline and target-class
 * fields, then registers a single required collection parameter, PostalCodes. getValues returns
 * the stored strings only for conditions created under this descriptor's ID, and isComplex counts
 * those strings, so both rely on the same parameter name. getOperator and getAttributeOperator
 * supply a fixed 'or' joiner and '==' comparison for the caller that builds the expression.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * The class {@link ShipToPostalCodeCondition} implements the shipping rule <b>Postal/ZIP Code</b>.
 *
 */

public class ShipToPostalCodeCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShipToPostalCodeCondition";

    public ShipToPostalCodeCondition() {
        // The same ID is what getValues checks each condition against, so the two must stay
        // identical.
        super(ID, "ShipToDestination");
        this.configTemplate = "inc/shippingcondition/PostalCodeCondition";
        this.configErrorTemplate = "inc/shippingcondition/PostalCodeConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigurePostalCodeCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayPostalCodeCondition";
        this.targetClass = Location.class;
        // Called last and from the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        // The name PostalCodes is repeated as a literal in isComplex and must be changed in both
        // places together.
        addParameter("PostalCodes", "java.util.Collection", paramprops, null, null, "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        if (condition.getConditionDescriptorID().equals(ID)) {
            // For a condition holding the codes 10115 and 80331, this yields a two-element
            // collection.
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // Two or more codes make the condition complex; a single code, no codes, or a condition of
        // another descriptor give false.
        return getValues(condition, "PostalCodes").size() > 1;
    }

    @Override
    public String getOperator() {
        return "or";
    }

    @Override
    public String getAttributeOperator() {
        return "==";
    }
}
