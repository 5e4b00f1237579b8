/*
 * Describes the negated shipping-method condition, which checks the shipping method for inequality
 * against each selected method. It shares the error template and configuration pipeline with
 * ShippingMethodCondition but has its own edit and display templates. The constructor registers
 * the required ShippingMethods collection, and getValues returns its strings only for conditions
 * carrying this descriptor's ID. isComplex reports more than one selected method. The operators
 * are 'and' and '!=' instead of the positive rule's 'or' and '=='.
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
 * The class {@link ShippingMethodNotCondition} implements the basic Shipping domain rule <b>Shipping Method Not</b>.
 *
 */

public class ShippingMethodNotCondition extends ShippingConditionDescriptor implements ShippingExpressionConditionDescriptor {

    public static final String ID = "ShippingMethodNotCondition";

    public ShippingMethodNotCondition() {
        super(ID, "ShippingMethod");
        this.configTemplate = "inc/shippingcondition/ShippingMethodNotCondition";
        // Same error template and pipeline as ShippingMethodCondition, so editing either one
        // changes both rules.
        this.configErrorTemplate = "inc/shippingcondition/ShippingMethodConditionError";
        this.configPipeline = "ProcessShippingConditionConfiguration-ConfigureMethodCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayShippingMethodNotCondition";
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

        // A condition of a different descriptor gets an empty list instead of having its values
        // read.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // Example: three excluded methods give size 3, so true; one excluded method gives false.
        return getValues(condition, "ShippingMethods").size() > 1;
    }

    @Override
    public String getOperator() {
        // 'and' together with '!=' below is the inverse pairing of ShippingMethodCondition's 'or'
        // and '=='.
        return "and";
    }

    @Override
    public String getAttributeOperator() {
        return "!=";
    }
}
