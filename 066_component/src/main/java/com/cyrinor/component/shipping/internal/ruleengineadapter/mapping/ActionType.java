/*
 * A JAXB-bound configuration record for one shipping action type. It says which rule fact an
 * action writes to, with which operator, from which source value, and under which parameter names
 * the action carries its arguments. The annotated getter and setter pairs define the XML shape:
 * the action type name is an attribute and every other property is a child element named after the
 * property. The fields are package-private, and ActionTypeMapper in the same package reads them
 * directly rather than through the getters.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Being a root element lets an instance be unmarshalled as a whole document as well as nested
 * inside another mapped type.
 */
@XmlRootElement
@XmlType(name = "actiontype")
public class ActionType
{
    /**
     * Kept in XML as the "name" attribute, not as an element (see the getter annotation).
     */
    String actionType;

    String sourceName;

    String sourceAttribute;

    String sourceValue;

    String sourceValueType;

    /**
     * Used both as the binding name returned by ActionTypeMapper.getBindingName and as the fact
     * name for binding lookup. The mapper prefixes it with "$" to form the binding key, so the
     * value is stored without the "$".
     */
    String factName;

    String operator;

    /**
     * The fact type handed to RuleRepository.createBinding when no binding for factName exists
     * yet.
     */
    String ruleFactTypeName;

    boolean notUpdate;

    /**
     * When true, ActionTypeMapper treats the action as carrying parameters; the multiple-parameter
     * check is only made when this is set.
     */
    boolean parameterValue;

    /**
     * Key passed to ShippingAction.getString to read the action's single parameter value.
     */
    String actionSingleParameterName;

    /**
     * Key passed to ShippingAction.getMultipleStrings; when null,
     * ActionTypeMapper.isMultipleParameter reports false without touching the action.
     */
    String actionMultipleParameterName;

    /**
     * JAXB needs a no-argument constructor to create instances during unmarshalling before calling
     * the setters.
     */
    public ActionType()
    {}

    /**
     * Takes every property in field declaration order; the two booleans come between
     * ruleFactTypeName and the parameter names, so positional mix-ups compile silently among the
     * String arguments.
     */
    public ActionType(String actionType, String sourceName, String sourceAttribute, String sourceValue,
                    String sourceValueType, String factName, String operator,
                    String ruleFactTypeName, boolean notUpdate, boolean parameterValue,
                    String actionSingleParameterName, String actionMultipleParameterName)
    {
        this.actionType = actionType;
        this.sourceName = sourceName;
        this.sourceAttribute = sourceAttribute;
        this.sourceValue = sourceValue;
        this.sourceValueType = sourceValueType;
        this.factName = factName;
        this.operator = operator;
        this.ruleFactTypeName = ruleFactTypeName;
        this.notUpdate = notUpdate;
        this.parameterValue = parameterValue;
        this.actionSingleParameterName = actionSingleParameterName;
        this.actionMultipleParameterName = actionMultipleParameterName;
    }

    /**
     * Mapped to an XML attribute called "name" instead of an element called "actionType".
     */
    @XmlAttribute(name = "name")
    public String getActionType()
    {
        return actionType;
    }

    public void setActionType(String actionType)
    {
        this.actionType = actionType;
    }

    @XmlElement(name = "sourceName")
    public String getSourceName()
    {
        return sourceName;
    }

    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    @XmlElement(name = "sourceAttribute")
    public String getSourceAttribute()
    {
        return sourceAttribute;
    }

    public void setSourceAttribute(String sourceAttribute)
    {
        this.sourceAttribute = sourceAttribute;
    }

    @XmlElement
    public String getSourceValue()
    {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue)
    {
        this.sourceValue = sourceValue;
    }

    @XmlElement
    public String getSourceValueType()
    {
        return sourceValueType;
    }

    public void setSourceValueType(String sourceValueType)
    {
        this.sourceValueType = sourceValueType;
    }

    @XmlElement
    public String getFactName()
    {
        return factName;
    }

    public void setFactName(String factName)
    {
        this.factName = factName;
    }

    @XmlElement
    public String getOperator()
    {
        return operator;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    @XmlElement
    public String getRuleFactTypeName()
    {
        return ruleFactTypeName;
    }

    public void setRuleFactTypeName(String ruleFactTypeName)
    {
        this.ruleFactTypeName = ruleFactTypeName;
    }

    /**
     * Property name derived from the "is" getter is "notUpdate", so the XML element is named that
     * way.
     */
    @XmlElement
    public boolean isNotUpdate()
    {
        return notUpdate;
    }

    public void setNotUpdate(boolean notUpdate)
    {
        this.notUpdate = notUpdate;
    }

    @XmlElement
    public boolean isParameterValue()
    {
        return parameterValue;
    }

    public void setParameterValue(boolean parameterValue)
    {
        this.parameterValue = parameterValue;
    }

    @XmlElement
    public String getActionSingleParameterName()
    {
        return actionSingleParameterName;
    }

    public void setActionSingleParameterName(String actionSingleParameterName)
    {
        this.actionSingleParameterName = actionSingleParameterName;
    }

    @XmlElement
    public String getActionMultipleParameterName()
    {
        return actionMultipleParameterName;
    }

    public void setActionMultipleParameterName(String actionMultipleParameterName)
    {
        this.actionMultipleParameterName = actionMultipleParameterName;
    }
}
