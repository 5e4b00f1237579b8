/*
 * Handles a user newly assigned to a group customer by adding that user through the customer's
 * segments with the base class helper addUserBOToCustomerBOSegments; no removal step is involved.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.GroupCustomerBONewUserBOHandler;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Singleton;

/**
 * User business object customer segment handler implementation.
 */
@Singleton
public class GroupCustomerBONewUserBOCustomerSegmentHandlerImpl extends AbstractGroupCustomerBOCustomerSegmentHandlerImpl
                implements GroupCustomerBONewUserBOHandler
{

    @Override
    public void assignUserBO(UserBO userBO, CustomerBO customerBO)
    {
        addUserBOToCustomerBOSegments(customerBO, userBO);
    }

}
