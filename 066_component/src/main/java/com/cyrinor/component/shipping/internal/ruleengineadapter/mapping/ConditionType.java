/*
 * Holds one configured condition mapping as a JAXB-bound bean, which ShippingRuleConfiguration
 * reads as a list under its conditiontypes wrapper. Binding goes through the annotated getters
 * rather than the fields. The condition name comes from an XML attribute, and the fact, parameter,
 * rule fact type, attribute and operator details come from child elements. Instances are built
 * either by JAXB through the setters or directly through the full constructor.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the mapping of a single ShippingRuleCondition
 */
@XmlRootElement
@XmlType(name = "conditiontype")
public class ConditionType
{

    /**
     * Fields are package-private and carry no annotations, so JAXB binds each value only once,
     * through its annotated getter and matching setter.
     */
    String conditionName;

    String factName;

    String parameterName;

    String ruleFactTypeName;

    String attributeName;

    String attributeType;

    String prefixOperator;

    /**
     * Constructor
     */
    public ConditionType()
    {
        // JAXB needs this no-argument constructor to create the bean before filling it through the
        // setters during unmarshalling.
        super();
    }

    /**
     * Constructor
     * 
     */
    public ConditionType(String conditionName, String factName, String parameterName, String ruleFactTypeName, String attributeName, String attributeType,
                    String prefixOperator)
    {
        super();
        this.conditionName = conditionName;
        this.factName = factName;
        this.parameterName = parameterName;
        this.ruleFactTypeName = ruleFactTypeName;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.prefixOperator = prefixOperator;
    }

    /**
     * Bound as the name attribute of the element instead of as a child element, so the XML reads
     * like <conditiontype name="...">.
     */
    @XmlAttribute(name = "name")
    public String getConditionName()
    {
        return conditionName;
    }

    public void setConditionName(String conditionName)
    {
        this.conditionName = conditionName;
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
    public String getParameterName()
    {
        return parameterName;
    }

    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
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

    @XmlElement
    public String getAttributeName()
    {
        return attributeName;
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    @XmlElement
    public String getAttributeType()
    {
        return attributeType;
    }

    public void setAttributeType(String attributeType)
    {
        this.attributeType = attributeType;
    }

    /**
     * With nillable set, a null prefix operator is written as an element marked xsi:nil instead of
     * being left out of the output.
     */
    @XmlElement(nillable = true)
    public String getPrefixOperator()
    {
        return prefixOperator;
    }

    public void setPrefixOperator(String prefixOperator)
    {
        this.prefixOperator = prefixOperator;
    }

}
