package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Generic.Quantity complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.Generic.Quantity">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
 *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Quantity", propOrder = { "value" })
public class ComplexTypeGenericQuantity {

    // A primitive double has no unset state, so a missing value reads as 0.0.
    @XmlValue
    protected double value;
    // Required by the schema, but the field may still be null in memory.
    @XmlAttribute(name = "unit", required = true)
    protected String unit;


    /**
     * Gets the value of the value property.
     * 
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns whether value is set.
     * 
     * @return true if value is set
     */
    public boolean isSetValue() {
        // Always true because the primitive field cannot be absent; 0.0 cannot be told apart from
        // a value that was never set.
        return true;
    }

    /**
     * Gets the value of the unit property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUnit(String value) {
        this.unit = value;
    }

    /**
     * Returns whether unit is set.
     * 
     * @return true if unit is set
     */
    public boolean isSetUnit() {
        return (this.unit != null);
    }

}
