package com.cyrinor.component.region.binding.impex;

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
 *
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}custom-attribute" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder =
{ "customAttribute" })
public class ComplexTypeCustomAttributes
{
    // Each entry is written as a custom-attribute element in list order; an empty or null list
    // writes nothing.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the customAttribute property.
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
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // Never returns null; callers add directly to the returned live list.
        if (customAttribute == null)
        {
            customAttribute = new ArrayList<>();
        }
        return this.customAttribute;
    }

    /**
     * Returns true if customAttribute is not empty.
     *
     * @return true if customAttribute is not empty
     */
    public boolean isSetCustomAttribute()
    {
        // Treats a null list and an empty list alike as not set.
        return (this.customAttribute != null) && (!this.customAttribute.isEmpty());
    }

    /**
     * Unsets the customAttribute by setting it to null.
     */
    public void unsetCustomAttribute()
    {
        // Drops the list reference; a later getter call creates a new empty list.
        this.customAttribute = null;
    }

}
