/*
 * Describes a product shipping condition that matches a list of selected freight classes. The
 * constructor registers one required collection parameter, FreightClasses. getValues reads that
 * list back only for conditions carrying this descriptor's ID, isComplex counts it, and
 * getOperator with getAttributeOperator supply the fixed strings "or" and "==".
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class FreightClassCondition extends ShippingConditionDescriptor
                implements ShippingExpressionConditionDescriptor
{

    public static final String ID = "FreightClassCondition";

    /**
     * Constructor.
     */
    public FreightClassCondition()
    {
        super(ID, "Product");

        configTemplate = "inc/shippingcondition/FreightClassCondition";
        configErrorTemplate = "inc/shippingcondition/FreightClassConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureFreightClassCondition";
        displayTemplate = "inc/shippingcondition/DisplayFreightClassCondition";
        targetClass = Product.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        addParameter("FreightClasses", "java.util.Collection", paramProps, null, null,
                        "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // A condition created by another descriptor yields an empty list rather than its own
        // values, so isComplex reports false for it.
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
        // A single freight class gives a simple condition. Two or more, for example two selected
        // classes giving size 2, make it complex.
        return getValues(condition, "FreightClasses").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // Paired with "==", this is the reverse of the "and"/"!=" pair in
        // FreightClassNotCondition.
        return "or";
    }

    @Override
    public String getAttributeOperator()
    {
        return "==";
    }

}
