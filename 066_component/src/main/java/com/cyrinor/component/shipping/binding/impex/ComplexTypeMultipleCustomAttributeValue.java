package com.cyrinor.component.shipping.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Multiple.Custom.Attribute.Value complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="update-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex}simpleType.Generic.Attribute.Value.UpdateMode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder = { "value" })
public class ComplexTypeMultipleCustomAttributeValue {

    // Element text. With no update-mode, the mode is null and is left to the importing code.
    @XmlValue
    protected String value;
    // Values outside DELETE, ADD and UPDATE do not map to an enum constant when read.
    @XmlAttribute(name = "update-mode")
    protected SimpleTypeGenericAttributeValueUpdateMode updateMode;


    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        // Null when the value was never set; element text that was read comes back as it stands.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns whether value is set.
     * 
     * @return true if value is set
     */
    public boolean isSetValue() {
        // Only null counts as unset; an empty string counts as a value.
        return (this.value != null);
    }

    /**
     * Gets the value of the updateMode property.
     * 
     * @return possible object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     * 
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode() {
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property.
     * 
     * @param value
     *            allowed object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     * 
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value) {
        // Passing null removes the update-mode attribute from the written element.
        this.updateMode = value;
    }

    /**
     * Returns whether updateMode is set.
     * 
     * @return true if updateMode is set
     */
    public boolean isSetUpdateMode() {
        // False means no mode was given, which the importing code must handle itself.
        return (this.updateMode != null);
    }

}
