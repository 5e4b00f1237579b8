/*
 * JAXB wrapper for the customer-segment children of a customer-segments element, kept in document
 * order.
 */
package com.cyrinor.component.mvc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The customer-segments that a catalog filter is assigned to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilterCustomerSegments")
public class CustomerSegments
{
    @XmlElement(name = "customer-segment")
    protected List<CustomerSegment> customerSegment;

    /**
     * Creates an empty list on first access when JAXB set none, so callers never get null. The
     * live list is returned, so changes to it change this object.
     */
    public List<CustomerSegment> getCustomerSegment()
    {
        if (customerSegment == null)
        {
            customerSegment = new ArrayList<>();
        }
        return customerSegment;
    }
}
