package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The repository of the customers of an application.
 */
public interface CustomerBORepository extends BusinessObjectRepository
{
    /**
     * The customer that the user belongs to.
     */
    CustomerBO getCustomerBO(UserBO userBO);
}
