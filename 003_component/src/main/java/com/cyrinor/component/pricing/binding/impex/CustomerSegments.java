package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CustomerSegments complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="CustomerSegments"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="customer-segment" type="{http://www.cyrinor.com/xml/ns/enfinity/7.0/bc_pricing}CustomerSegment" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerSegments", propOrder =
            { "customerSegment"
            })
public class CustomerSegments
{
    // This element type comes from the 7.0 pricing namespace, not from the 7.1 impex one.
    @XmlElement(name = "customer-segment")
    protected List<CustomerSegment> customerSegment;

    /**
     * Gets the value of the customerSegment property. This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the customerSegment property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCustomerSegment().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CustomerSegment }
     *
     * @return the value of the customerSegment property.
     */
    public List<CustomerSegment> getCustomerSegment()
    {
        // Created lazily, so the getter never returns null, even for an empty segment list.
        if (customerSegment == null)
        {
            customerSegment = new ArrayList<>();
        }
        return customerSegment;
    }

}
