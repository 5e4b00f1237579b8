/*
 * Describes a shipping condition that matches the shipping method against a list of selected
 * methods, with ShippingMethod as target class. The constructor sets the inherited templates and
 * the ConfigureMethodCondition pipeline. It then registers ShippingMethods as a required
 * collection that reports condition.error.missingSelection when missing. getValues returns the
 * selected method strings only for a condition whose descriptor ID equals ID, and an empty list
 * otherwise. isComplex builds on getValues by counting the entries, and 'or' and '==' are returned
 * as the fixed joiner and comparison.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * The class {@link ShippingMethodCondition} implements the basic Shipping domain rule <b>Shipping Method</b>.
 *
 */

public class ShippingMethodCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShippingMethodCondition";

    public ShippingMethodCondition() {
        // The second argument is ShippingMethod here, not the ShipToDestination used by the
        // destination rules.
        super(ID, "ShippingMethod");
        this.configTemplate = "inc/shippingcondition/ShippingMethodCondition";
        this.configErrorTemplate = "inc/shippingcondition/ShippingMethodConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigureMethodCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayShippingMethodCondition";
        this.targetClass = ShippingMethod.class;
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        addParameter("ShippingMethods", "java.util.Collection", paramprops, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        // Any condition from another descriptor falls through to the empty list, which isComplex
        // then counts as zero.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // Example: selecting two methods gives size 2, so true; selecting one gives false.
        return getValues(condition, "ShippingMethods").size() > 1;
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
