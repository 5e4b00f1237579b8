/*
 * Describes a shipping condition that tests a custom attribute of the shipping method, with
 * ShippingMethod as target class and ProcessCustomAttributeCondition-Start as configuration
 * pipeline. The constructor sets the inherited template fields and registers five string
 * parameters: attribute name, type, unit, value and value operator. Each getter reads one of those
 * parameters from a Condition by the same literal name, so the names in addConditionParameters and
 * in the getters must match. Unlike the list-based conditions, it extends
 * AbstractShippingCustomAttributeConditionExpression and returns single strings rather than
 * collections.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.HashMap;

/**
 * The class {@link ShippingMethodAttributeInclusionCondition} implements the basic Shipping condition <b>Shipping Method
 * Attribute</b>.
 */
public class ShippingMethodAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression
                implements ShippingCustomAttributeExpressionConditionDescriptor
{

    public static final String ID = "ShippingMethodAttributeInclusionCondition";

    public ShippingMethodAttributeInclusionCondition()
    {
        super(ID, "ShippingMethod");
        configTemplate = "inc/shippingcondition/ShippingMethodAttributeCondition";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        displayTemplate = "inc/shippingcondition/DisplayShippingMethodAttributeCondition";
        this.targetClass = ShippingMethod.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-required", null); // Mandatory value
        // This entry goes in before either addParameter call that receives paramprops, so
        // AttributeName and AttributeValue both get the required and custom-attribute-value
        // validators from this one shared map.
        paramprops.put("CustomAttributeValidators-customattributevalue", null);
        addParameter("AttributeName", "java.lang.String", paramprops, null, null, "condition.error.missingOrWrongAttribute");
        // Type, unit and value operator are registered with no validator map, so only name and
        // value carry the required validator.
        addParameter("AttributeType", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeUnit", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValue", "java.lang.String", paramprops, null, null, "condition.error.missingOrWrongAttribute");
        addParameter("AttributeValueOperator", "java.lang.String", null, null, null, "condition.error.missingOrWrongAttribute");
    }

    @Override
    public String getSelectedAttributeName(Condition condition)
    {
        // Returns whatever string the condition holds under AttributeName; the four getters below
        // follow the same pattern for their own parameters.
        return condition.getString("AttributeName");
    }

    @Override
    public String getAttributeValue(Condition condition)
    {
        return condition.getString("AttributeValue");
    }

    @Override
    public String getAttributeType(Condition condition)
    {
        return condition.getString("AttributeType");
    }

    @Override
    public String getAttributeUnit(Condition condition)
    {
        return condition.getString("AttributeUnit");
    }

    @Override
    public String getAttributeValueOperator(Condition condition)
    {
        return condition.getString("AttributeValueOperator");
    }
}
