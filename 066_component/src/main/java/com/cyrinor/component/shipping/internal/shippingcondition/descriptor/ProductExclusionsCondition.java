/*
 * Describes a product shipping condition that excludes a list of chosen products. The constructor
 * registers a single required Products collection parameter. getValues reads that list back only
 * for conditions stored with this ID, and isComplex is true once more than one product is listed.
 * The fixed strings "and" and "!=" are the operator pair reported to callers.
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

public class ProductExclusionsCondition extends ShippingConditionDescriptor
                implements ShippingExpressionConditionDescriptor
{

    public static final String ID = "ProductExclusionsCondition";

    /**
     * Constructor.
     */
    public ProductExclusionsCondition()
    {
        super(ID, "Product");

        // Shares the error template, configuration pipeline and error key with
        // ProductInclusionsCondition; only the config and display templates and the operator pair
        // differ.
        configTemplate = "inc/shippingcondition/ProductNotCondition";
        configErrorTemplate = "inc/shippingcondition/ProductConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureProductCondition";
        displayTemplate = "inc/shippingcondition/DisplayProductNotCondition";
        targetClass = Product.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        addParameter("Products", "java.util.Collection", paramProps, null, null,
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
        // One excluded product gives size 1 and a simple condition; three give size 3 and a
        // complex one.
        return getValues(condition, "Products").size() > 1;
    }

    @Override
    public String getOperator()
    {
        return "and";
    }

    @Override
    public String getAttributeOperator()
    {
        return "!=";
    }

}
