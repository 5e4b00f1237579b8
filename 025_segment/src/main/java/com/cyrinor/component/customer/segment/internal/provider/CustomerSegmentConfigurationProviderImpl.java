package com.cyrinor.component.customer.segment.internal.provider;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.CustomerSegmentConfigurationProvider;

import java.util.Collection;

/**
 * The customer segment configuration of the parts in the build: none of them configures segments to stand for
 * the current customer's, so there are none (null), and a customer's segments come from the segmentation
 * services.
 */
public class CustomerSegmentConfigurationProviderImpl implements CustomerSegmentConfigurationProvider
{
    @Override
    public Collection<CustomerSegmentBO> getConfiguredCustomerSegmentBOs()
    {
        // Null, not empty: nothing is configured, and a customer's segments come from the
        // segmentation services.
        return null;
    }
}
