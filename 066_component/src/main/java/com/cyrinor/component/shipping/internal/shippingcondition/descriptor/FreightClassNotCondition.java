/*
 * Describes a product shipping condition that excludes a list of selected freight classes. It
 * shares the configuration error template, the configuration pipeline and the single required
 * FreightClasses collection parameter with FreightClassCondition. It differs in its ID, its config
 * and display templates, and its operator pair of "and" with "!=". getValues returns the stored
 * list only for conditions with this ID, and isComplex depends on the size of that list.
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

public class FreightClassNotCondition extends ShippingConditionDescriptor
                implements ShippingExpressionConditionDescriptor
{

    public static final String ID = "FreightClassNotCondition";

    /**
     * Constructor.
     */
    public FreightClassNotCondition()
    {
        super(ID, "Product");

        configTemplate = "inc/shippingcondition/FreightClassNotCondition";
        configErrorTemplate = "inc/shippingcondition/FreightClassConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureFreightClassCondition";
        displayTemplate = "inc/shippingcondition/DisplayFreightClassNotCondition";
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
        // Matching on the ID keeps conditions of FreightClassCondition, which use the same
        // parameter name, from being read here; they give an empty list instead.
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
        return getValues(condition, "FreightClasses").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // "and" over "!=" tests is the De Morgan negation of "or" over "==" tests.
        return "and";
    }

    @Override
    public String getAttributeOperator()
    {
        return "!=";
    }

}
