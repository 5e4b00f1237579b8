package com.cyrinor.component.customer.segment.capi;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.util.Collection;

/**
 * Provides the customer segments that are configured to stand for the current customer's segments; null if
 * none are configured, and the customer's segments come from the segmentation services.
 */
public interface CustomerSegmentConfigurationProvider
{
    /**
     * Null, not an empty collection, means nothing is configured, and callers take the segments
     * from the segmentation services.
     */
    Collection<CustomerSegmentBO> getConfiguredCustomerSegmentBOs();
}
