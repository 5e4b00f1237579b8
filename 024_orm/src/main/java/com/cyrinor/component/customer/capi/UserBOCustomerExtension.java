package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The customer of a user (extension "Customer" of users).
 */
public interface UserBOCustomerExtension extends BusinessObjectExtension<UserBO>
{
    CustomerBO getCustomerBO();
}
