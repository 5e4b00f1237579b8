package com.cyrinor.component.shipping_data.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.CustomAttributes complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}custom-attribute" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder = { "customAttribute" })
public class ComplexTypeCustomAttributes
{

    // The element name is singular "custom-attribute", repeated once per list entry inside the
    // custom-attributes wrapper.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the customAttribute property.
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
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeCustomAttribute }
     * 
     * 
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // This getter lazily creates the list, so it never returns null to callers.
        if (customAttribute == null)
        {
            customAttribute = new ArrayList<ComplexTypeCustomAttribute>();
        }
        return this.customAttribute;
    }

    /**
     * Returns true if the customAttribute property is set.
     * 
     * @return true if customAttribute is set
     */
    public boolean isSetCustomAttribute()
    {
        // An empty list is treated as unset, identical to null.
        return ((this.customAttribute != null) && (!this.customAttribute.isEmpty()));
    }

    // Lists handed out before this call stop being attached to this object.
    public void unsetCustomAttribute()
    {
        this.customAttribute = null;
    }

}
