/*
 * Declares a customer extension with a single method, which gives the customer segments that the
 * extended customer belongs to.
 */
package com.cyrinor.component.customer.segment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.util.Collection;

/**
 * The segments of a customer (extension "CustomerSegment" of customers).
 */
public interface CustomerBOCustomerSegmentExtension extends BusinessObjectExtension<CustomerBO>
{
    Collection<CustomerSegmentBO> getCustomerSegmentBOs();
}
