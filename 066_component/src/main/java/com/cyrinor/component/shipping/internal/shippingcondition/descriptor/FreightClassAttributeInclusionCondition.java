/*
 * Describes a shipping condition that compares one custom attribute of a freight class against a
 * configured value. The constructor sets the configuration, error and display templates and the
 * configuration pipeline, targets FreightClass, and then registers five string parameters. The
 * five getters read those same parameters back from a stored Condition by the same keys, so a key
 * renamed in one place must be renamed in the other.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;

import java.util.HashMap;

/**
 * condition applying to FreighClass custom attributes.
 */
public class FreightClassAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression
                implements ShippingCustomAttributeExpressionConditionDescriptor
{
    public static final String ID = "FreightClassAttributeInclusionCondition";

    /**
     * Constructor.
     */
    public FreightClassAttributeInclusionCondition()
    {
        super(ID, "Product");
        configTemplate = "inc/shippingcondition/FreightClassAttributeCondition";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        displayTemplate = "inc/shippingcondition/DisplayFreightClassAttributeCondition";
        targetClass = FreightClass.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        // One map is shared by AttributeName and AttributeValue, so both get the required and
        // custom-attribute-value validators. The other three parameters pass null and carry no
        // validators, yet all five report the same error key.
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();

        paramProps.put("GlobalValidators-required", null);
        paramProps.put("CustomAttributeValidators-customattributevalue", null);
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

    /**
     * The deprecation suppression covers Condition.getString, the only call in this body; the same
     * holds for the four getters below.
     */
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
        // Returns the raw stored string. No parsing against AttributeType or AttributeUnit happens
        // here; those are returned separately by the getters below.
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

    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeValueOperator(Condition condition)
    {
        return condition.getString("AttributeValueOperator");
    }

}
