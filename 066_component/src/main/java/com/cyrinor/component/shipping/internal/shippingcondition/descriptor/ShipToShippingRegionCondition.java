/*
 * Describes a shipping condition that tests whether the ship-to destination lies in one of the
 * selected shipping regions, with Region as its target class. Construction sets the inherited
 * template and pipeline fields, then registers ShippingRegions as a required collection whose
 * missing value reports condition.error.missingSelection. getValues reads the selected region
 * values back only when the condition's descriptor ID equals ID. isComplex uses that count to
 * decide whether more than one region is in play. The fixed operators 'or' and '==' are handed to
 * whatever assembles the expression.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * The class {@link ShipToShippingRegionCondition} implements the basic Shipping domain rule <b>Shipping Region</b>.
 *
 */

public class ShipToShippingRegionCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShipToShippingRegionCondition";

    public ShipToShippingRegionCondition() {
        super(ID, "ShipToDestination");
        this.configTemplate = "inc/shippingcondition/ShippingRegionCondition";
        this.configErrorTemplate = "inc/shippingcondition/ShippingRegionConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigureRegionCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayShippingRegionCondition";
        this.targetClass = Region.class;
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        // The required validator is given no settings map, unlike the min/max map used for the
        // integer range in ShippingWindowCondition.
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        addParameter("ShippingRegions", "java.util.Collection", paramprops, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        // Conditions belonging to any other descriptor get an immutable empty list instead of
        // their values.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // Example: selecting two regions gives size 2, so true; a single region gives false.
        return getValues(condition, "ShippingRegions").size() > 1;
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
