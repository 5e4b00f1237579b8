package com.cyrinor.component.customer.capi;

import com.cyrinor.component.user.capi.UserBO;

/**
 * Told when a user moves from one customer to another (extension point
 * "CustomerBOGroupCustomerExtension.moveUserBO").
 */
public interface GroupCustomerBOMoveUserBOHandler
{
    /**
     * fromCustomerBO is the customer the user leaves, toCustomerBO the one it joins.
     */
    void moveUserBO(UserBO userBO, CustomerBO fromCustomerBO, CustomerBO toCustomerBO);
}
