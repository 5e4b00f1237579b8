/*
 * Describes the negated form of the shipping-region condition, in which the ship-to destination is
 * checked against each selected region for inequality. It reuses ShipToShippingRegionCondition's
 * error template and configuration pipeline but has its own edit and display templates. The
 * constructor registers the required ShippingRegions collection. getValues returns those strings
 * only for conditions carrying this descriptor's ID, and isComplex is true once more than one
 * region is selected. Where the positive form returns 'or' and '==', this one returns 'and' and
 * '!=' for the expression builder.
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
 * The class {@link ShipToShippingRegionNotCondition} implements the basic Shipping domain rule <b>Shipping Region Not
 * </b>.
 *
 */

public class ShipToShippingRegionNotCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShipToShippingRegionNotCondition";

    public ShipToShippingRegionNotCondition() {
        super(ID, "ShipToDestination");
        this.configTemplate = "inc/shippingcondition/ShippingRegionNotCondition";
        // Shared with ShipToShippingRegionCondition, along with the pipeline on the next line, so
        // a change to either affects both rules.
        this.configErrorTemplate = "inc/shippingcondition/ShippingRegionConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigureRegionCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayShippingRegionNotCondition";
        this.targetClass = Region.class;
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        addParameter("ShippingRegions", "java.util.Collection", paramprops, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        // The ID check keeps another descriptor's condition from being read as a region list; such
        // conditions yield an empty list.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // With regions A, B and C selected the size is 3, giving true.
        return getValues(condition, "ShippingRegions").size() > 1;
    }

    @Override
    public String getOperator() {
        // 'and' paired with the '!=' below is the counterpart of the positive region rule's 'or'
        // with '=='.
        return "and";
    }

    @Override
    public String getAttributeOperator() {
        return "!=";
    }
}
