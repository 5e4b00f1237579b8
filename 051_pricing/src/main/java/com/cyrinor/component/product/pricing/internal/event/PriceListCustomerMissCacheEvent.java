/*
 * Serializable cache-miss event that collects customer references. The constructor seeds it with
 * one customer and addCustomerBO appends more, each converted into a reference.
 */
package com.cyrinor.component.product.pricing.internal.event;

import com.cyrinor.component.customer.capi.CustomerBO;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Price list cache miss event carrying references to the affected customers.
 */
public class PriceListCustomerMissCacheEvent implements Serializable
{
    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CustomerReference defines no equals or hashCode, so adding the same customer twice keeps two
     * entries.
     */
    private final Set<CustomerReference> customerReferences = new HashSet<CustomerReference>();

    public PriceListCustomerMissCacheEvent(CustomerBO customerBO)
    {
        customerReferences.add(CustomerReference.fromCustomerBO(customerBO));
    }

    public void addCustomerBO(CustomerBO customerBO)
    {
        customerReferences.add(CustomerReference.fromCustomerBO(customerBO));
    }

    /**
     * Returns the internal set itself, not a copy.
     */
    public Collection<CustomerReference> getCustomerBOReferences()
    {
        return customerReferences;
    }
}
