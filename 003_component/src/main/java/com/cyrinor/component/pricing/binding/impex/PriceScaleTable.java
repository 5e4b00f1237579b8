package com.cyrinor.component.pricing.binding.impex;

import java.math.BigInteger;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Data type for PriceScaleTable elements.
 * 
 * 
 * <p>
 * Java class for PriceScaleTable complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceScaleTable", propOrder = {})
@XmlSeeAlso( { ProductPriceDefinitionType.PriceScaleTable.class, ProductPriceListEntry.PriceScaleTable.class })
public class PriceScaleTable {

    // The adapter maps between the schema text and Date, which is why the element is declared with
    // type String.
    @XmlElement(name = "valid-from", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validFrom;

    // Uses the same adapter as validFrom; nothing here checks that validTo comes after validFrom.
    @XmlElement(name = "valid-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validTo;

    @XmlElement(name = "customer-segment")
    protected CustomerSegment customerSegment;

    // Required element, but null until it is set or unmarshalled; callers must check it before
    // reading the entries.
    @XmlElement(name = "price-scale-entries", required = true)
    protected PriceScaleEntries priceScaleEntries;

    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    // Required attribute, kept as plain text; no currency code format is checked here.
    @XmlAttribute(name = "currency", required = true)
    protected String currency;

    // Unlike ProductPriceDefinitionType, no default is applied here, so getTypeCode() returns null
    // when the attribute is absent.
    @XmlAttribute(name = "type-code")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger typeCode;

    /**
     * Gets the value of the validFrom property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    public void setValidFrom(Date value)
    {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    public void setValidTo(Date value)
    {
        this.validTo = value;
    }

    /**
     * Gets the value of the customerSegment property.
     * 
     * @return possible object is {@link CustomerSegment }
     * 
     */
    public CustomerSegment getCustomerSegment()
    {
        return customerSegment;
    }

    /**
     * Sets the value of the customerSegment property.
     * 
     * @param value allowed object is {@link CustomerSegment }
     * 
     */
    public void setCustomerSegment(CustomerSegment value)
    {
        this.customerSegment = value;
    }

    /**
     * Gets the value of the priceScaleEntries property.
     * 
     * @return possible object is {@link PriceScaleEntries }
     * 
     */
    public PriceScaleEntries getPriceScaleEntries()
    {
        return priceScaleEntries;
    }

    /**
     * Sets the value of the priceScaleEntries property.
     * 
     * @param value allowed object is {@link PriceScaleEntries }
     * 
     */
    public void setPriceScaleEntries(PriceScaleEntries value)
    {
        this.priceScaleEntries = value;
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
     * Gets the value of the currency property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCurrency()
    {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCurrency(String value)
    {
        this.currency = value;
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
