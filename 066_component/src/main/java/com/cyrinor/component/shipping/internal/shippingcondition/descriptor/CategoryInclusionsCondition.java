/*
 * Describes a shipping condition that matches baskets containing products in any of a list of
 * catalog categories. It uses the "Product" group and CatalogCategory as targetClass. The
 * constructor sets the inclusion templates and the category pipeline, which is shared with
 * CategoryExclusionsCondition, and declares one required "Categories" collection parameter.
 * getValues reads the category list back from a Condition carrying this ID, isComplex flags more
 * than one entry, and the operator getters return "or" and "==".
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Descriptor for basket expression condition checking if the basket contains
 * products with the specified categories.
 */
public class CategoryInclusionsCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * The exclusion descriptor stores categories under the same parameter name, so this ID is the
     * only thing that keeps the two kinds of condition apart in getValues.
     */
    public static final String ID = "CategoryInclusionsCondition";
    
    /**
     * Constructor.
     */
    public CategoryInclusionsCondition()
    {
        super(ID, "Product");
        configTemplate = "inc/shippingcondition/CategoryCondition";
        configErrorTemplate = "inc/shippingcondition/CategoryConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureCategoryCondition";
        displayTemplate = "inc/shippingcondition/DisplayCategoryCondition";
        targetClass = CatalogCategory.class;
        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // The error key "condition.error.missingAddition" differs from the exclusion descriptor's
        // "missingSelection" for the same parameter.
        addParameter("Categories", "java.util.Collection", paramProps, null, null, "condition.error.missingAddition");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // A condition from CategoryExclusionsCondition fails this equality test and yields an
        // empty list.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: categories "Cameras" and "Lenses" give size 2 and true. A single category gives
        // false.
        return getValues(condition, "Categories").size() > 1;
    }

    @Override
    public String getOperator()
    {
        // "or" pairs with "==" below, which is the opposite of the "and" and "!=" pair used by the
        // exclusion descriptor.
        return "or";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "==";
    }
}
