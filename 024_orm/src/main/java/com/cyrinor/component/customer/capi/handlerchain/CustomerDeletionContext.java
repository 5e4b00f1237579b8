package com.cyrinor.component.customer.capi.handlerchain;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The context of the customer deletion chain: the customer whose data is deleted, and the user if only that
 * user's data is deleted.
 */
public interface CustomerDeletionContext extends Context
{
    /**
     * The customer of the deletion; it is also set when only one of its users is deleted.
     */
    CustomerBO getCustomerBO();

    /** The user whose data is deleted, or null if the whole customer's is. */
    UserBO getUserBO();

    /** The users whose data is deleted: the user, or all users of the customer. */
    Collection<UserBO> getUserBOs();
}
