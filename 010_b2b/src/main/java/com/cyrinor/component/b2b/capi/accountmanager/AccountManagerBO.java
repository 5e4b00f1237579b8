package com.cyrinor.component.b2b.capi.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;

/**
 * Domain Object representing an Account Manager
 */
public interface AccountManagerBO extends BusinessObject
{
    /**
     * Get the login name of this Account Manager
     *
     * @return the login name of this Account Manager
     */
    String getName();

    /**
     * Returns the first name of this <code>AccountManagerBO</code>.
     *
     * @return The first name.
     */
    String getFirstName();

    /**
     * Returns the last name of this <code>AccountManagerBO</code>.
     *
     * @return The last name.
     */
    String getLastName();

    /**
     * Get the date when the Account Manager was created
     *
     * @return the date when the Account Manager was created
     */
    Date getCreationDate();

    /**
     * Get the parent domain repository
     *
     * @return the parent domain repository
     */
    AccountManagerBORepository getRepository();
}
