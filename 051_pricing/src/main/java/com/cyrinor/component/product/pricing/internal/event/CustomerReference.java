/*
 * Holds just a customer ID in serializable form and is created only through the static factory,
 * because the constructor is private.
 */
package com.cyrinor.component.product.pricing.internal.event;

import com.cyrinor.component.customer.capi.CustomerBO;

import java.io.Serializable;

/**
 * Serializable reference to a customer by its ID.
 */
public class CustomerReference implements Serializable
{
    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * customer ID.
     */
    private final String customerID;


    public static CustomerReference fromCustomerBO(CustomerBO customerBO)
    {
        return new CustomerReference(customerBO.getID());
    }

    public String getCustomerID()
    {
        return customerID;
    }

    private CustomerReference(String customerID)
    {
        this.customerID = customerID;
    }
}
