/*
 * JAXB wrapper for the customer children of a customers element.
 */
package com.cyrinor.component.mvc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The customers that a catalog filter is assigned to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilterCustomers")
public class Customers
{
    @XmlElement(name = "customer")
    protected List<Customer> customer;

    /**
     * Returns the live list and creates an empty one when none was read, so an empty customers
     * element can be iterated without a null check.
     */
    public List<Customer> getCustomer()
    {
        if (customer == null)
        {
            customer = new ArrayList<>();
        }
        return customer;
    }
}
