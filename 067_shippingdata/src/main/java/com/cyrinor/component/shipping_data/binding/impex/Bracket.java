package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Bracket complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Bracket">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="currency" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}custom-attributes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Bracket", propOrder = { "currency", "customAttributes" })
public class Bracket
{

    // Field access means JAXB binds this field directly, so its name must match the "currency"
    // entry in propOrder. With no @XmlElement, the element name defaults to "currency" in the
    // package namespace.
    protected String currency;
    // The explicit name maps the hyphenated XML element onto a camel-case field. Renaming either
    // side breaks unmarshalling silently, leaving the field null.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCurrency(String value)
    {
        this.currency = value;
    }

    /**
     * Returns true if the currency property is set.
     * 
     * @return true if currency is set
     */
    public boolean isSetCurrency()
    {
        // This is null-based, so an empty currency string still counts as set.
        return (this.currency != null);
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
     * @param value
     *            allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Returns true if the customAttributes property is set.
     * 
     * @return true if customAttributes is set
     */
    public boolean isSetCustomAttributes()
    {
        // Null is what marks the optional custom-attributes element as absent when marshalling.
        return (this.customAttributes != null);
    }

}
