package com.cyrinor.component.customer.capi.provider;

import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Provides the customer of the current user.
 */
public interface CurrentCustomerBOProvider
{
    /**
     * The result depends on who the current user is at the time of the call.
     */
    CustomerBO getCurrentCustomerBO();
}
