/*
 * Holds a parameter's name and type as two JAXB child elements. It has @XmlType but no
 * @XmlRootElement, so JAXB can only read or write it nested inside another bound element, not as a
 * document root.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines a parameter with its name and type.
 */
@XmlType(name = "parameterEntry")
public class ParameterEntry
{

    String parameterName;

    String parameterType;

    /**
     * Constructor
     */
    public ParameterEntry()
    {
        // JAXB needs this no-argument constructor for unmarshalling, while the two-argument
        // constructor sets both fields directly.
        super();
    }

    public ParameterEntry(String parameterName, String parameterType)
    {
        super();
        this.parameterName = parameterName;
        this.parameterType = parameterType;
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
    public String getParameterType()
    {
        return parameterType;
    }

    public void setParameterType(String parameterType)
    {
        this.parameterType = parameterType;
    }

}
