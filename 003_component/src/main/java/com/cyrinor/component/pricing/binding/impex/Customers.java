package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the customers of a target group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Customers", propOrder = { "customer" })
public class Customers
{
    // With field access and no annotation, each element is named "customer", and the list keeps
    // document order.
    protected List<Customer> customer;

    /**
     * Gets the value of the customer property: the live list, never null.
     */
    public List<Customer> getCustomer()
    {
        // The list is created lazily so callers can always add to it.
        if (customer == null)
        {
            customer = new ArrayList<>();
        }
        return this.customer;
    }
}
