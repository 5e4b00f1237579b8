package com.cyrinor.component.customer.capi;

import com.cyrinor.component.user.capi.UserBO;

/**
 * Told when a user is assigned to a customer that has several users (extension point
 * "CustomerBOGroupCustomerExtension.assignUserBO").
 */
public interface GroupCustomerBONewUserBOHandler
{
    /**
     * Called with the user and the customer it is now assigned to.
     */
    void assignUserBO(UserBO userBO, CustomerBO customerBO);
}
