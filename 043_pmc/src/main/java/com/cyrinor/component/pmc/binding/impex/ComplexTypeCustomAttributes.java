package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Customised attributes.
 * 
 * <p>Java class for complexType.CustomAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="custom-attribute" type="complexType.Custom.Attribute" maxOccurs="unbounded" minOccurs="0"/>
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
{
    "customAttribute"
})
public class ComplexTypeCustomAttributes
{

    // A null field and an empty list both marshal to no custom-attribute elements, matching
    // minOccurs 0.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeCustomAttribute }
     * 
     * 
     * @return
     *     The value of the customAttribute property.
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // The list is created on first access, so the getter never returns null even when no
        // custom attributes were read.
        if (customAttribute == null)
        {
            customAttribute = new ArrayList<ComplexTypeCustomAttribute>();
        }
        // Callers add or remove entries on this live list directly. This is the only way to change
        // the content.
        return this.customAttribute;
    }

}
