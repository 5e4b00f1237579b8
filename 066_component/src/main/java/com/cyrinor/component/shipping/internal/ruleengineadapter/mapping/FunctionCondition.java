package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Mapping information of a condition that the rules test through a function: the function's name, return
 * type, body and parameters, as a shippingruleconfiguration.xml declares them.
 */
@XmlType(name = "functioncondition")
@XmlAccessorType(XmlAccessType.FIELD)
public class FunctionCondition
{
    /**
     * The fields are package-private with no accessors; FIELD access lets JAXB fill them, and only
     * code in this package reads them.
     */
    @XmlAttribute(name = "name")
    String functionName;

    @XmlElement
    String returnType;

    @XmlElement
    String functionBody;

    /**
     * The parameter elements sit inside one parameters element; the list stays null when that
     * element is absent.
     */
    @XmlElementWrapper(name = "parameters")
    @XmlElement(name = "parameter")
    List<ParameterEntry> parameters;
}
