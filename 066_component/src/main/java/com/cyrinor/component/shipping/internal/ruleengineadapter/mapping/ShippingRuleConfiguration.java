package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the shipping rule configuration.
 */
@XmlRootElement(name = "shippingRuleConfiguration")
@XmlType
public class ShippingRuleConfiguration
{
    /*
     * List of configured actiontypes
     */
    List<ActionType> actionTypes;

    /*
     * List of configured conditiontypes
     */
    List<ConditionType> conditionTypes;

    /*
     * List of configured functionconditions
     */
    List<FunctionCondition> functionCondition;
    
    /*
     * List of configured attributenames and class paths
     */
    List<AttributeNameClass> attributeNameClassMap;
    
    
     /**
      * Unmarshalled from the nameoperatormapping wrapper; the inner elements must be spelled
      * nameopertormap exactly as in the annotation, or the list stays empty.
      */
     List<NameOperatorMap> nameOperatorMap;
    

    /**
     * Returns the configured actiontypes
     * 
     * @return
     */
    @XmlElementWrapper(name = "actiontypes")
    @XmlElement(name = "actiontype")
    public List<ActionType> getActionTypes()
    {
        // Null when the actiontypes wrapper is missing from the XML, so callers must handle a null
        // list.
        return actionTypes;
    }

    public void setActionTypes(List<ActionType> actionTypes)
    {
        this.actionTypes = actionTypes;
    }

    /**
     * Returns the configured mappings from ShippingRuleCondition to rule engine fact types.
     * 
     * @return
     */
    @XmlElementWrapper(name = "conditiontypes")
    @XmlElement(name = "conditiontype")
    public List<ConditionType> getConditionTypes()
    {
        // Null when the conditiontypes wrapper is missing from the XML.
        return conditionTypes;
    }

    public void setConditionTypes(List<ConditionType> conditionTypes)
    {
        this.conditionTypes = conditionTypes;
    }

    /**
     * Returns the configured function conditions.
     * 
     * @return
     */
    @XmlElementWrapper(name = "functionconditions")
    @XmlElement(name = "functioncondition")
    public List<FunctionCondition> getFunctionCondition()
    {
        // Null when the functionconditions wrapper is missing; each entry is read from a
        // functioncondition element.
        return functionCondition;
    }

    public void setFunctionCondition(List<FunctionCondition> functionCondition)
    {
        this.functionCondition = functionCondition;
    }
    
    /**
     * Returns the configured attributenames.
     * 
     * @return
     */
    @XmlElementWrapper(name = "attributenameclassmap")
    @XmlElement(name = "attributenameclass")
    public List<AttributeNameClass> getAttributeNameClassMap()
    {
        // Null when the attributenameclassmap wrapper is missing from the XML.
        return attributeNameClassMap;
    }

    public void setAttributeNameClassMap(List<AttributeNameClass> attributeNameClassMap)
    {
        this.attributeNameClassMap = attributeNameClassMap;
    }

    
    /**
     * Returns the configured operators.
     * 
     * @return
     */
    @XmlElementWrapper(name = "nameoperatormapping")
    @XmlElement(name = "nameopertormap")
    public List<NameOperatorMap> getNameOperatorMap()
    {
        // Null when the wrapper is missing; entries must use the element name nameopertormap as
        // spelled in the annotation.
        return nameOperatorMap;
    }

    public void setNameOperatorMap(List<NameOperatorMap> nameOperatorMap)
    {
        this.nameOperatorMap = nameOperatorMap;
    }

}
