package com.cyrinor.component.customer.capi.customertype;

import java.util.Collection;

/**
 * The customer types.
 */
public interface CustomerTypeProvider
{
    /** The type of that ID, or null. */
    CustomerType getCustomerTypeByID(String customerTypeID);

    /**
     * The type named as default; may be null when no such type exists.
     */
    CustomerType getDefaultCustomerType();

    Collection<CustomerType> getAllCustomerTypes();
}
