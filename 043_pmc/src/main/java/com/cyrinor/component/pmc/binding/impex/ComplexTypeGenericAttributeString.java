package com.cyrinor.component.pmc.binding.impex;

import javax.xml.XMLConstants;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Generic.Attribute.String complex type: a string value of a generic attribute,
 * in the language that xml:lang names.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Attribute.String", propOrder = { "value" })
public class ComplexTypeGenericAttributeString
{
    // The string becomes the element's text content, not a child element or an attribute.
    @XmlValue
    protected String value;
    // Bound to xml:lang in the XML namespace, not to a plain attribute named lang.
    @XmlAttribute(name = "lang", namespace = XMLConstants.XML_NS_URI)
    protected String lang;

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang(String value)
    {
        this.lang = value;
    }
}
