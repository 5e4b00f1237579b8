package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the name of a custom attribute type to the class of its values in the rules.
 */
@XmlType(name = "attributeNameClass")
public class AttributeNameClass
{
    private String attributeName;

    /**
     * Held as a name string; nothing here checks that the class exists.
     */
    private String className;

    /**
     * The annotations sit on the getters, so JAXB binds through the properties and needs the
     * matching setters.
     */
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
    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }
}
