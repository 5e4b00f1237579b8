package com.cyrinor.component.profanitycheck.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.CustomAttributes complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}custom-attribute" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder =
{"customAttribute" })
public class ComplexTypeCustomAttributes
{

    // The field stays null until first read; with FIELD access JAXB fills it directly, and an
    // empty list marshals to no custom-attribute elements.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the customAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCustomAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ComplexTypeCustomAttribute }
     * 
     * 
     * @return the list of {@link ComplexTypeCustomAttribute}
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // Creating the list lazily means callers never see null, even when the document had no
        // custom-attribute elements (minOccurs is zero).
        if (customAttribute == null)
        {
            customAttribute = new ArrayList<ComplexTypeCustomAttribute>();
        }
        // The live list is returned, so adding to it changes what is marshalled; there is
        // deliberately no setter.
        return this.customAttribute;
    }

}
