package com.cyrinor.component.product.attributegroup.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Generic.Attribute.String complex type: a string value of a generic attribute,
 * in the language of its xml:lang attribute (none for the default language).
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Attribute.String", propOrder = { "value" })
public class ComplexTypeGenericAttributeString
{
    // The element's text content. With XmlValue, this type has no child elements, only this text
    // and its attributes.
    @XmlValue
    protected String value;

    // Bound to xml:lang in the XML namespace, not to a plain "lang" attribute. It stays null when
    // the attribute is absent.
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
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
