/*
 * Serializable cache-miss event that collects segment references, each holding an ID and a
 * repository ID. The constructor seeds it with one segment and addCustomerSegmentBO appends more.
 */
package com.cyrinor.component.product.pricing.internal.event;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Price list cache miss event carrying references to the affected customer segments.
 */
public class PriceListCustomerSegmentMissCacheEvent implements Serializable
{
    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CustomerSegmentReference defines no equals or hashCode, so the same segment added twice is
     * stored as two entries.
     */
    private final Set<CustomerSegmentReference> customerSegmentReferences = new HashSet<CustomerSegmentReference>();

    public PriceListCustomerSegmentMissCacheEvent(CustomerSegmentBO customerSegment)
    {
        customerSegmentReferences.add(CustomerSegmentReference.fromCustomerSegmentBO(customerSegment));
    }

    public void addCustomerSegmentBO(CustomerSegmentBO customerSegment)
    {
        customerSegmentReferences.add(CustomerSegmentReference.fromCustomerSegmentBO(customerSegment));
    }

    /**
     * Returns the internal set itself, so callers see every later addition.
     */
    public Collection<CustomerSegmentReference> getCustomerSegmentBOReferences()
    {
        return customerSegmentReferences;
    }
}
