package com.cyrinor.component.product.attributegroup.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for complexType.CustomAttributes complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="custom-attribute" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder = {"customAttribute"})
public class ComplexTypeCustomAttributes {

    // The schema requires one or more custom-attribute elements; nothing here enforces that, so an
    // empty or never-touched list yields an empty element.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the customAttribute property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCustomAttribute().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ComplexTypeCustomAttribute }
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // Returning the same list on every call is what lets callers add items in place, since
        // there is no setter.
        if (this.customAttribute == null)
        {
            this.customAttribute = new ArrayList<ComplexTypeCustomAttribute>();
        }
        return this.customAttribute;
    }

}
