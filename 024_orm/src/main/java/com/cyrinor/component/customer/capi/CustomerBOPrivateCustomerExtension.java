/*
 * Declares what a private customer exposes: its user, its name and creation date, and an active
 * flag, which is the only property with a setter here.
 */
package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * The user of a private customer (extension "PrivateCustomer").
 */
public interface CustomerBOPrivateCustomerExtension<T extends CustomerBO> extends BusinessObjectExtension<T>
{
    UserBO getUserBO();

    String getName();

    Date getCreationDate();

    boolean isActive();

    void setActive(boolean flag);
}
