package com.cyrinor.component.customer.segment.capi.service;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;

/**
 * The customer segments that a service configuration of the standard customer segmentation service gives.
 */
public interface ServiceConfigurationBOCustomerSegmentExtension extends BusinessObjectExtension<ServiceConfigurationBO>
{
    /**
     * All segments that the configuration gives, not only those of one customer.
     */
    Collection<CustomerSegmentBO> getAllCustomerSegmentBOs();

    /** The segments of the customer (null: the anonymous customer). */
    Collection<CustomerSegmentBO> getCustomerSegmentBOs(CustomerBO customerBO);
}
