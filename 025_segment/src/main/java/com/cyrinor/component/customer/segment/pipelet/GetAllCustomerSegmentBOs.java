package com.cyrinor.component.customer.segment.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;

import java.util.Collection;

/**
 * This pipelet provides all customer segments. Single source of contact for getting all available customer segments,
 * independently from the configuration and the current customer's configuration.
 */
public class GetAllCustomerSegmentBOs extends Pipelet
{
    /**
     * Injected by the container, so the pipelet must be created through injection for this field
     * to be set.
     */
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    /**
     * Output: CustomerSegmentBOs
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Returns segments from all services, ignoring configured segments and the current
        // customer.
        Collection<CustomerSegmentBO> customerSegmentBOs = customerSegmentBOProvider.getCustomerSegmentBOs();
        dict.put("CustomerSegmentBOs", customerSegmentBOs);
        return PIPELET_NEXT;
    }
}
