/*
 * Describes a shipping condition on a custom attribute of a product's catalog category, grouped
 * under "Product" and with CatalogCategory as targetClass. The constructor sets the category
 * attribute templates and the "ProcessCustomAttributeCondition-Start" pipeline, then declares five
 * string parameters for the attribute name, type, unit, value and comparison operator. The five
 * getters each read one of those strings back from a saved Condition under the same name. Compared
 * with the region attribute descriptor, the required parameters carry an extra
 * "CustomAttributeValidators-customattributevalue" key, and every parameter uses the error key
 * "condition.error.missingOrWrongAttribute".
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;

import java.util.HashMap;

/**
* Descriptor for condition for a custom category attribute.
*/
public class CatalogCategoryAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression
    implements ShippingCustomAttributeExpressionConditionDescriptor
{
    public static final String ID = "CatalogCategoryAttributeInclusionCondition";

    /**
     * Constructor for a category custom attribute condition.
     */
    public CatalogCategoryAttributeInclusionCondition()
    {
        // The group "Product" places this descriptor with the category descriptors rather than the
        // bill-to ones. The attribute logic is otherwise the same as in
        // BillToRegionAttributeInclusionCondition.
        super(ID, "Product");
        configTemplate = "inc/shippingcondition/CatalogCategoryAttributeCondition";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        displayTemplate= "inc/shippingcondition/DisplayCatalogCategoryAttributeCondition";
        // CatalogCategory is assigned to the inherited targetClass field; the category inclusion
        // and exclusion descriptors set the same class.
        targetClass = CatalogCategory.class;
        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        // The second key is added before either addParameter call, so AttributeName and
        // AttributeValue both receive the map with both keys.
        paramProps.put("CustomAttributeValidators-customattributevalue", null);
        // The error key names a wrong attribute as well as a missing one, matching the extra
        // custom-attribute value key in the map.
        addParameter("AttributeName", "java.lang.String", paramProps, null, null, "condition.error.missingOrWrongAttribute");
        // Type, unit and operator get null instead of the map, so neither validator key applies to
        // them.
        addParameter("AttributeType", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeUnit", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValue", "java.lang.String", paramProps, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValueOperator", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getSelectedAttributeName(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getSelectedAttributeName(Condition condition)
    {
        // This reads the raw string under "AttributeName". The literal must match the name
        // registered in addConditionParameters, or the getter reads a key that was never declared.
        return condition.getString("AttributeName");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeValue(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeValue(Condition condition)
    {
        // The value is returned as text. Any conversion using AttributeType or AttributeUnit is
        // left to the caller.
        return condition.getString("AttributeValue");
    }
    
    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeType(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeType(Condition condition)
    {
        return condition.getString("AttributeType");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeUnit(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeUnit(Condition condition)
    {
        // Unit is optional, so a condition saved without it reaches this getter without any
        // required-validator check.
        return condition.getString("AttributeUnit");
    }
    
    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeValueOperator(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeValueOperator(Condition condition)
    {
        // The operator is stored per condition as a string, unlike the fixed operators of the
        // list-based category descriptors.
        return condition.getString("AttributeValueOperator");
    }
}
