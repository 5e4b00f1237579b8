/*
 * Describes a ship-to-destination shipping condition that compares one custom attribute of a
 * region with a configured value. Unlike the product and freight class attribute conditions, it
 * passes ShipToDestination to the superclass and targets Region. It still registers the same five
 * string parameters with the same validators and error key, and its getters read them back by the
 * same keys.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;

import java.util.HashMap;

/**
 * condition comparing ShipToDestination attributes.
 */
public class RegionAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression implements
                ShippingCustomAttributeExpressionConditionDescriptor
{
    public static final String ID = "RegionAttributeInclusionCondition";

    /**
     * Constructor.
     */
    public RegionAttributeInclusionCondition()
    {
        super(ID, "ShipToDestination");

        configTemplate = "inc/shippingcondition/RegionAttributeCondition";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        displayTemplate = "inc/shippingcondition/DisplayRegionAttributeCondition";
        targetClass = Region.class;

        addConditionParameters();
    }

    protected void addConditionParameters()
    {
        // The shared map makes AttributeName and AttributeValue required and subject to the custom
        // attribute value validator. AttributeType, AttributeUnit and AttributeValueOperator pass
        // null instead.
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
     * Here and in the getters below, the deprecation suppression covers Condition.getString, the
     * single call in each body.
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
        return condition.getString("AttributeValue");
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getAttributeType(Condition condition)
    {
        // Type and unit are returned as stored strings; this descriptor does not interpret them.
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
        // Each getter's key must stay equal to the name passed to addParameter, or the configured
        // value is never read back.
        return condition.getString("AttributeValueOperator");
    }

}
