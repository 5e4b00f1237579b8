/*
 * Pairs a configured operator name with its operator text, bound by JAXB as two child elements;
 * ShippingRuleConfiguration reads a list of these under its nameoperatormapping wrapper.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps an operator name to its operator.
 */
@XmlRootElement
@XmlType(name = "operatorNameMap")
public class NameOperatorMap
{

    private String operatorName;

    private String operator;

    @XmlElement
    public String getOperatorName()
    {
        return operatorName;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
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

}
