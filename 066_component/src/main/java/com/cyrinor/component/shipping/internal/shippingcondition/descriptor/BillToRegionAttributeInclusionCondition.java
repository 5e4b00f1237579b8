/*
 * Describes a shipping condition on a custom attribute of the billing destination's Region. The
 * constructor registers ID under "BillToDestination", sets the attribute-condition templates and
 * the "ProcessCustomAttributeCondition-Start" pipeline, assigns Region to targetClass, and then
 * declares five string parameters. The five getters each return the string stored under one of
 * those parameter names, so the attribute name, type, unit, value and comparison operator all
 * travel as plain text. Only AttributeName and AttributeValue get the required-validator key; the
 * other three are registered without a property map. Unlike the list-based descriptors, no values
 * collection or operator constants are defined here.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;

import java.util.HashMap;

/**
 * Create a condition for a region attribute include process
 */
public class BillToRegionAttributeInclusionCondition extends AbstractShippingCustomAttributeConditionExpression
    implements ShippingCustomAttributeExpressionConditionDescriptor
{
    public static final String ID = "BillToRegionAttributeInclusionCondition";
    
    /**
     * Creates the condition for this process
     */
    public BillToRegionAttributeInclusionCondition()
    {
        super(ID, "BillToDestination");
        configTemplate = "inc/shippingcondition/RegionAttributeCondition";
        configErrorTemplate = "inc/shippingcondition/AttributeConditionError";
        configPipeline = "ProcessCustomAttributeCondition-Start";
        displayTemplate = "inc/shippingcondition/DisplayRegionAttributeCondition";
        // Region is handed to the inherited targetClass field. The category attribute descriptor
        // in this package sets CatalogCategory here instead, with the same pipeline.
        targetClass = Region.class;
        addConditionParameters();
    }

    /**
     * Adds required options
     */
    protected void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();
        // One map is passed to both the AttributeName and AttributeValue registrations, so both
        // get the same single "GlobalValidators-required" key.
        paramProps.put("GlobalValidators-required", null);
        addParameter("AttributeName", "java.lang.String", paramProps, null, null, "condition.error.missingAttribute");
        // Passing null instead of paramProps leaves type, unit and operator without the required
        // key. All five calls still share the error key "condition.error.missingAttribute".
        addParameter("AttributeType", "java.lang.String", null, null, null, "condition.error.missingAttribute");
        addParameter("AttributeUnit", "java.lang.String", null, null, null, "condition.error.missingAttribute");
        addParameter("AttributeValue", "java.lang.String", paramProps, null, null, "condition.error.missingAttribute");
        addParameter("AttributeValueOperator", "java.lang.String", null, null, null, "condition.error.missingAttribute");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getSelectedAttributeName(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getSelectedAttributeName(Condition condition)
    {
        // This reads the raw string stored under "AttributeName". The literal must stay identical
        // to the name registered in addConditionParameters, or the getter reads a key that was
        // never declared.
        return condition.getString("AttributeName");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeValue(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeValue(Condition condition)
    {
        return condition.getString("AttributeValue");
    }
    
    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeType(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeType(Condition condition)
    {
        // The type is returned as stored text and is not parsed here. The same pattern applies to
        // the unit and operator getters below.
        return condition.getString("AttributeType");
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeUnit(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeUnit(Condition condition)
    {
        // Unit is one of the optional parameters, so a condition saved without one reaches this
        // getter with no required-validator check behind it.
        return condition.getString("AttributeUnit");
    }
    
    /**
     * @see com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression#getAttributeValueOperator(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public String getAttributeValueOperator(Condition condition)
    {
        // The comparison operator is kept per condition as a string. It is not checked here
        // against any fixed set, unlike the constant operators of the list descriptors.
        return condition.getString("AttributeValueOperator");
    }
}
