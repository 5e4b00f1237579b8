package com.cyrinor.component.product.attributegroup.binding.impex;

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
 * The following schema fragment specifies the expected content contained within this class.
 *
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
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Quantity", propOrder =
{ "value" })
public class ComplexTypeGenericQuantity
{
    // A primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
    // zero.
    @XmlValue
    protected double value;
    // Required by the schema, but a null unit is not rejected here.
    @XmlAttribute(name = "unit", required = true)
    protected String unit;

    /**
     * Gets the value of the value property.
     *
     */
    public double getValue()
    {
        // Reads 0.0 both for a quantity of zero and for one never set.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     */
    public void setValue(double value)
    {
        // Setting 0.0 cannot be told apart from never setting a value; isSetValue still answers
        // true.
        this.value = value;
    }

    /**
     * Returns true if value is set
     */
    public boolean isSetValue()
    {
        // Always true because a primitive double has no unset state.
        return true;
    }

    /**
     * Gets the value of the unit property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUnit()
    {
        // May return null even though the schema requires the unit, for example on an object built
        // in code without setUnit.
        return unit;
    }

    /**
     * Sets the value of the unit property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUnit(String value)
    {
        this.unit = value;
    }

    /**
     * Returns true if unit is not null.
     */
    public boolean isSetUnit()
    {
        // Only the unit has an unset state, so this is the one real presence check of the class.
        return (this.unit != null);
    }

}
