/*
 * Describes a product shipping condition that applies to a list of chosen products. It registers
 * one required Products collection parameter and reads it back through getValues only for
 * conditions carrying this ID. It treats lists longer than one as complex and reports "or" with
 * "==" as its operator pair, the counterpart of ProductExclusionsCondition.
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

/**
 * Condition that applies to specific products.
 */
public class ProductInclusionsCondition extends ShippingConditionDescriptor
                implements ShippingExpressionConditionDescriptor
{
    public static final String ID = "ProductInclusionsCondition";

    /**
     * Constructor.
     */
    public ProductInclusionsCondition()
    {
        super(ID, "Product");

        configTemplate = "inc/shippingcondition/ProductCondition";
        configErrorTemplate = "inc/shippingcondition/ProductConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureProductCondition";
        displayTemplate = "inc/shippingcondition/DisplayProductCondition";
        targetClass = Product.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        // The error key registered here is the same one ShipToCountryCondition and
        // ProductExclusionsCondition use.
        addParameter("Products", "java.util.Collection", paramProps, null, null,
                        "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // Checking the ID matters because ProductExclusionsCondition stores its list under the
        // same Products name. An exclusion condition passed here yields an empty list.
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
        // An empty list, whether from no stored products or a foreign ID, also counts as simple.
        return getValues(condition, "Products").size() > 1;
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
