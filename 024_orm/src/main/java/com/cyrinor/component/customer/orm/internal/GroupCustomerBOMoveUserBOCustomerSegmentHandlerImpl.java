/*
 * Keeps segment membership in step when a user moves between customers: moveUserBO first removes
 * the user through the source customer's segments, then adds it through the target customer's
 * segments, using the base class helpers.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.GroupCustomerBOMoveUserBOHandler;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Singleton;

/**
 * User business object customer segment handler implementation.
 */
@Singleton
public class GroupCustomerBOMoveUserBOCustomerSegmentHandlerImpl extends AbstractGroupCustomerBOCustomerSegmentHandlerImpl
                implements GroupCustomerBOMoveUserBOHandler
{

    @Override
    public void moveUserBO(UserBO userBO, CustomerBO fromCustomerBO, CustomerBO toCustomerBO)
    {
        removeUserBOFromCustomerBOSegments(fromCustomerBO, userBO);
        addUserBOToCustomerBOSegments(toCustomerBO, userBO);
    }
}
