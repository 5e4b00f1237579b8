/*
 * JAXB binding of filter-targets, in which customers must come before customer-segments, as
 * propOrder fixes.
 */
package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The targets of a catalog filter: customers and customer segments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilterTargets", propOrder = { "customers", "customerSegments" })
public class FilterTargets
{
    // This field has no @XmlElement, so JAXB takes the element name "customers" from the field
    // name.
    protected Customers customers;
    @XmlElement(name = "customer-segments")
    protected CustomerSegments customerSegments;

    // Null when the customers element is missing, unlike the list inside it, which is created on
    // demand.
    public Customers getCustomers()
    {
        return customers;
    }

    // Null when the customer-segments element is missing.
    public CustomerSegments getCustomerSegments()
    {
        return customerSegments;
    }
}
