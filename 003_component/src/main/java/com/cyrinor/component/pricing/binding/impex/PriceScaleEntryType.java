package com.cyrinor.component.pricing.binding.impex;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for PriceScaleEntryType elements.
 * 
 * 
 * <p>Java class for PriceScaleEntryType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceScaleEntryType", propOrder = {})
@XmlSeeAlso( { FixedPriceEntry.class, RelativePriceEntry.class })
public class PriceScaleEntryType {

    // Required element, but nothing in this class enforces it, so the field stays null until it is
    // set or unmarshalled.
    @XmlElement(required = true)
    protected BigDecimal value;

    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    // Required attribute; a BigDecimal keeps the scale as written, so "10" and "10.0" do not
    // compare equal with equals().
    @XmlAttribute(name = "quantity", required = true)
    protected BigDecimal quantity;

    // Read through getUnit(), which never returns null; the field itself stays null when the
    // attribute is absent.
    @XmlAttribute(name = "unit")
    protected String unit;

    // Boxed so that an absent attribute can be told apart from an explicit false; isNetPrice()
    // hides that difference.
    @XmlAttribute(name = "net-price")
    protected Boolean netPrice;

    @XmlAttribute(name = "tax-rate")
    protected BigDecimal taxRate;

    // The positiveInteger schema type is not checked here; setTypeCode accepts zero or negative
    // values.
    @XmlAttribute(name = "type-code")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger typeCode;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getValue()
    {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setValue(BigDecimal value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the quantity property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getQuantity()
    {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setQuantity(BigDecimal value)
    {
        this.quantity = value;
    }

    /**
     * Gets the value of the unit property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnit()
    {
        // An absent unit is reported as the literal "n/a", so callers cannot tell a missing unit
        // from one really given as "n/a".
        if (unit == null) {
            return "n/a";
        } else {
            return unit;
        }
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
     * Gets the value of the netPrice property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isNetPrice()
    {
        // An absent attribute reads as false, so a missing net-price flag means a gross price to
        // every caller.
        if (netPrice == null) {
            return false;
        } else {
            return netPrice;
        }
    }

    /**
     * Sets the value of the netPrice property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setNetPrice(Boolean value)
    {
        this.netPrice = value;
    }

    /**
     * Gets the value of the taxRate property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getTaxRate()
    {
        return taxRate;
    }

    /**
     * Sets the value of the taxRate property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setTaxRate(BigDecimal value)
    {
        this.taxRate = value;
    }

    /**
     * Gets the value of the typeCode property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getTypeCode()
    {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setTypeCode(BigInteger value)
    {
        this.typeCode = value;
    }

}
