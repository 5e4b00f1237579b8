package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PriceScaleEntries complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="PriceScaleEntries"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}price-scale-entry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceScaleEntries", propOrder =
            { "priceScaleEntry"
            })
public class PriceScaleEntries
{
    // Entries are element wrappers, because the element name, not the Java type, tells fixed,
    // relative and plain scale entries apart.
    @XmlElementRef(name = "price-scale-entry", namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", type = JAXBElement.class, required = false)
    protected List<JAXBElement<? extends PriceScaleEntryType>> priceScaleEntry;

    /**
     * Gets the value of the priceScaleEntry property. This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the priceScaleEntry property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getPriceScaleEntry().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link FixedPriceEntry
     * }{@code >}} {@link JAXBElement }{@code <}{@link RelativePriceEntry }{@code >}}{@link JAXBElement }{@code <}
     * {@link PriceScaleEntryType }{@code >}}
     *
     * @return the value of the priceScaleEntry property.
     */
    public List<JAXBElement<? extends PriceScaleEntryType>> getPriceScaleEntry()
    {
        // Created lazily; each added entry must be wrapped with an ObjectFactory method so that
        // its element name is kept.
        if (priceScaleEntry == null)
        {
            priceScaleEntry = new ArrayList<>();
        }
        return priceScaleEntry;
    }

}
