package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PriceListScale complex type.
 *
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="PriceListScale"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="relative-price-entry" type="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}RelativePriceEntry" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="currency" use="required" type="{http://www.w3.org/2001/XMLSchema}simpleType.GenericAttribute.String" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceListScale", propOrder =
            { "relativePriceEntry"
            })
public class PriceListScale
{
    // The schema requires at least one relative-price-entry; the Java field itself enforces no
    // minimum.
    @XmlElement(name = "relative-price-entry", required = true)
    protected List<RelativePriceEntry> relativePriceEntry;
    // A required currency code; it stays null unless validation catches its absence.
    @XmlAttribute(name = "currency", required = true)
    protected String currency;

    /**
     * Gets the value of the relativePriceEntry property. This accessor method returns a reference to the live list, not
     * a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the relativePriceEntry property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getRelativePriceEntry().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RelativePriceEntry }
     *
     * @return the value of the relativePriceEntry property.
     */
    public List<RelativePriceEntry> getRelativePriceEntry()
    {
        // Created lazily, so the getter never returns null; callers add to this live list
        // directly.
        if (relativePriceEntry == null)
        {
            relativePriceEntry = new ArrayList<>();
        }
        return relativePriceEntry;
    }

    /**
     * Gets the value of the currency property on the PriceListScale object.
     *
     * @return possible object is {@link String }
     */
    public String getCurrency()
    {
        return currency;
    }

    /**
     * Sets the value of the currency property on the PriceListScale object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setCurrency(String value)
    {
        this.currency = value;
    }

}
