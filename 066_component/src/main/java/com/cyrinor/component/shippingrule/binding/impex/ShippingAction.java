package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ShippingAction complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ShippingAction">
 *   &lt;sequence>
 *     &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *     &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}complexType.CustomAttributes" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingAction", propOrder = { "type", "customAttributes" })
public class ShippingAction {

    // With no annotation, the element name defaults to "type" in the package namespace.
    protected String type;
    // Optional; null means no custom-attributes element is written.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;


    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Returns whether type is set.
     * 
     * @return true if type is set
     */
    public boolean isSetType() {
        return (this.type != null);
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *            allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Returns whether customAttributes is set.
     * 
     * @return true if customAttributes is set
     */
    public boolean isSetCustomAttributes() {
        // Only checks for null, so an empty container still counts as set.
        return (this.customAttributes != null);
    }

}
