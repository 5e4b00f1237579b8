package com.cyrinor.component.shipping.binding.impex;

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
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttributes">
 *   &lt;sequence>
 *     &lt;element name="custom-attribute" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex}complexType.CustomAttribute" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder = { "customAttribute" })
public class ComplexTypeCustomAttributes {

    // Each entry becomes one repeated custom-attribute element; zero entries produce no element at
    // all.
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
    public List<ComplexTypeCustomAttribute> getCustomAttribute() {
        // Created lazily so callers never get null; an empty list still reports as unset.
        if (customAttribute == null) {
            // Later additions go straight into this list, which the JAXB object itself holds.
            customAttribute = new ArrayList<ComplexTypeCustomAttribute>();
        }
        return this.customAttribute;
    }

    /**
     * Returns whether customAttribute is set.
     * 
     * @return true if customAttribute is set
     */
    public boolean isSetCustomAttribute() {
        // An empty list counts as unset, the same as null.
        return ((this.customAttribute != null) && (!this.customAttribute
                .isEmpty()));
    }

    /**
     * Unsets the customAttribute by setting it to <code>null</code>.
     * 
     */
    public void unsetCustomAttribute() {
        // After this, lists returned earlier no longer belong to this object, and the next getter
        // call starts an empty one.
        this.customAttribute = null;
    }

}
