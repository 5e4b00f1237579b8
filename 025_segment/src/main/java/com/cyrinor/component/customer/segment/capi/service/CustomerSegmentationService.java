package com.cyrinor.component.customer.segment.capi.service;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.util.Collection;

/**
 * A service that knows customer segments and the segments of a customer.
 */
public interface CustomerSegmentationService
{
    /**
     * All segments that this service knows.
     */
    Collection<CustomerSegmentBO> getAllCustomerSegments();

    /**
     * The segments that the given customer is in.
     */
    Collection<CustomerSegmentBO> getCustomerSegments(CustomerBO customerBO);
}
