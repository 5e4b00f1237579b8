/*
 * Describes a shipping condition that compares the ship-to destination's state or province with a
 * configured list, using StateProvince as the target class. The constructor sets the inherited
 * configuration and display fields. It then registers one required collection parameter named
 * States, which reports condition.error.missingAddition when it is missing. getValues returns the
 * stored strings for conditions made by this descriptor and an empty list for any other, and
 * isComplex is true only when that list holds two or more entries. Fixed 'or' and '==' operators
 * are supplied for the expression.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * The class {@link ShipToStateCondition} implements the shipping rule <b>State</b>.
 *
 */

public class ShipToStateCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShipToStateCondition";

    public ShipToStateCondition() {
        super(ID, "ShipToDestination");
        this.configTemplate = "inc/shippingcondition/StateCondition";
        this.configErrorTemplate = "inc/shippingcondition/StateConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigureStateCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayStateCondition";
        this.targetClass = StateProvince.class;
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        // isComplex reads this parameter through the literal 'States', so both names must change
        // together.
        addParameter("States", "java.util.Collection", paramprops, null, null, "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        // Matching on ID keeps getValues from returning the values of a condition built by a
        // different descriptor.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // Example: with two states selected the size is 2, giving true; with only one it is false.
        return getValues(condition, "States").size() > 1;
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
