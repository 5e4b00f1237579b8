/*
 * Creates the customer-segment extension for customer business objects: each call wraps the given
 * customer in a new extension instance under the fixed id below, and the reported extended type is
 * the customer business object class.
 */
package com.cyrinor.component.customer.segment.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

public class CustomerBOCustomerSegmentExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    private static final Class<?> EXTENSION_CLASS = CustomerBOCustomerSegmentExtensionImpl.class;
    private static final String EXTENSION_ID = "CustomerSegment";

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO customer)
    {
        return new CustomerBOCustomerSegmentExtensionImpl(EXTENSION_ID, customer);
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
