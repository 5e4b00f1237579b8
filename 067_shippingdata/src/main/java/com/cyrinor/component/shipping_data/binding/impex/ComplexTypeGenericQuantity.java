package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Generic.Quantity complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <pre>
 * &lt;complexType name="complexType.Generic.Quantity">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>decimal">
 *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Quantity", propOrder = {"value"})
public class ComplexTypeGenericQuantity {
    // A primitive double cannot be absent, so an unset value reads as 0.0. Decimal text loses
    // precision beyond double range and digits; for example, 0.1 is stored as the nearest binary
    // double.
    @XmlValue
    protected double value;
    // The unit attribute is required by the schema but not enforced here.
    @XmlAttribute(name = "unit", required = true)
    protected String unit;

    /**
     * Gets the value of the value property.
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns true if the value property is set.
     */
    public boolean isSetValue() {
        // This always returns true because the primitive field has no unset state. A value of 0.0
        // and a missing value cannot be told apart.
        return true;
    }

    /**
     * Gets the value of the unit property.
     *
     * @return possible object is {@link String }
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUnit(String value) {
        this.unit = value;
    }

    /**
     * Returns true if the unit property is set.
     */
    public boolean isSetUnit() {
        // A null unit means the required attribute is simply omitted when marshalling.
        return (this.unit != null);
    }

}
