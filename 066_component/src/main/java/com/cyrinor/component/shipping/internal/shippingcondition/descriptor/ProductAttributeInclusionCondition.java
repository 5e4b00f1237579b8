/*
 * Describes a product shipping condition that compares one custom attribute of the product with a
 * configured value and operator. The constructor sets the config, error and display templates, the
 * ProcessCustomAttributeCondition-Start pipeline and the Product target, then registers five
 * string parameters. Each getter reads one of them back from a stored Condition by the same key.
 * It matches FreightClassAttributeInclusionCondition parameter for parameter, differing only in
 * ID, templates and target.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;

import java.util.HashMap;

/**
 * Condition for comparing product attributes
 */
public class ProductAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression
                implements ShippingCustomAttributeExpressionConditionDescriptor
{
    public static final String ID = "ProductAttributeInclusionCondition";

    /**
     * Constructor.
     */
    public ProductAttributeInclusionCondition()
    {
        super(ID, "Product");

        configTemplate = "inc/shippingcondition/ProductAttributeCondition";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        displayTemplate = "inc/shippingcondition/DisplayProductAttributeCondition";
        targetClass = Product.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        // This map is passed to both AttributeName and AttributeValue, so only those two are
        // required and validated as custom attribute values. Type, unit and operator get null and
        // no validators.
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        paramProps.put("CustomAttributeValidators-customattributevalue", null);
        // All five parameters share one error key, so a failure on any field maps to the same
        // message.
        addParameter("AttributeName", "java.lang.String", paramProps, null, null,
                        "condition.error.missingOrWrongAttribute");
        addParameter("AttributeType", "java.lang.String", null, null, null,
                        "condition.error.missingOrWrongAttribute");
        addParameter("AttributeUnit", "java.lang.String", null, null, null,
                        "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValue", "java.lang.String", paramProps, null, null,
                        "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValueOperator", "java.lang.String", null, null, null,
                        "condition.error.missingOrWrongAttribute");
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getSelectedAttributeName(Condition condition)
    {
        return condition.getString("AttributeName");
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeValue(Condition condition)
    {
        return condition.getString("AttributeValue");
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeType(Condition condition)
    {
        return condition.getString("AttributeType");
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeUnit(Condition condition)
    {
        return condition.getString("AttributeUnit");
    }

    /**
     * Returns the operator string chosen in configuration, whereas the list conditions fix theirs
     * in getAttributeOperator.
     */
    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeValueOperator(Condition condition)
    {
        return condition.getString("AttributeValueOperator");
    }

}
