/*
 * Describes a shipping condition that excludes a list of catalog categories, grouped under
 * "Product" with CatalogCategory as targetClass. It shares the "Categories" parameter name, the
 * error template and the pipeline with CategoryInclusionsCondition, but has its own ID and "Not"
 * templates. getValues returns the selected categories only for conditions carrying this ID, and
 * isComplex flags more than one category. The operator pair "and" with "!=" means that, if each
 * category is tested with "!=" and joined by "and", the test holds only when the category differs
 * from every listed one.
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
 * Descriptor for basket expression condition checking if the basket contains no
 * products with the specified categories.
 */
public class CategoryExclusionsCondition extends ShippingConditionDescriptor
    implements ShippingExpressionConditionDescriptor
{
    /**
     * This ID is what separates exclusion conditions from inclusion conditions, which store their
     * categories under the same "Categories" name.
     */
    public static final String ID = "CategoryExclusionsCondition";
    
    /**
     * Constructor.
     */
    public CategoryExclusionsCondition()
    {
        super(ID, "Product");
        configTemplate = "inc/shippingcondition/CategoryNotCondition";
        configErrorTemplate = "inc/shippingcondition/CategoryConditionError";
        configPipeline = "ProcessShippingConditionConfiguration-ConfigureCategoryCondition";
        displayTemplate = "inc/shippingcondition/DisplayCategoryNotCondition";
        targetClass = CatalogCategory.class;
        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // This uses "condition.error.missingSelection", whereas the inclusion descriptor passes
        // "condition.error.missingAddition" for the same parameter name.
        addParameter("Categories", "java.util.Collection", paramProps, null, null, "condition.error.missingSelection");
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        // An inclusion condition fails this check and yields an empty list here, even though it
        // holds a "Categories" parameter.
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        // Example: excluding two categories gives size 2 and true. Excluding one gives false.
        return getValues(condition, "Categories").size() > 1;
    }
    
    @Override
    public String getOperator()
    {
        // "and" pairs with "!=" below, so that together they exclude each listed category rather
        // than any one of them.
        return "and";
    }
    
    @Override
    public String getAttributeOperator()
    {
        return "!=";
    }
}
