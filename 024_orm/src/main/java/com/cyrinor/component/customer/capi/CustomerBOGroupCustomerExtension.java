package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;

/**
 * The users of a customer that has several (extension "GroupCustomer"): the customer is their user repository.
 */
public interface CustomerBOGroupCustomerExtension<T extends CustomerBO> extends BusinessObjectExtension<T>, UserBORepository
{
    /**
     * The customer's users, split by whether each user is enabled.
     */
    Collection<UserBO> getEnabledUserBOs();

    Collection<UserBO> getDisabledUserBOs();

    /**
     * Looks up users by ID within this customer.
     */
    Collection<UserBO> getSpecificUserBOs(Collection<String> userBOIDs);

    /** Whether the user belongs to the customer. */
    boolean isAssigned(UserBO userBO);

    /** Assigns the (new) user to the customer. */
    void createAssignment(UserBO userBO);

    /** Moves the user from its customer to this one. */
    void moveAssignment(UserBO userBO);
}
