package com.cyrinor.component.profanitycheck.binding.impex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the complexType.CustomAttribute type: a named custom attribute whose content is its text,
 * or the value elements that the object factory declares in its scope (one for each value of a multiple
 * attribute).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttribute", propOrder =
{ "content" })
public class ComplexTypeCustomAttribute
{
    // Mixed content: text comes as a String, each value element as a JAXBElement. A text-only
    // attribute gives a list of one String.
    @XmlElementRef(name = "value", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;

    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * @return the text and value elements of the attribute, in document order
     */
    public List<Serializable> getContent()
    {
        // Created on first call, so this never returns null. The list returned is the field
        // itself, so adding to it changes the attribute.
        if (content == null)
        {
            content = new ArrayList<>();
        }
        return content;
    }

    public String getName()
    {
        return name;
    }
}
