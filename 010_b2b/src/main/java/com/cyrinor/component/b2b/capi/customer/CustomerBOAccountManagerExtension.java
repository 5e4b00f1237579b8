package com.cyrinor.component.b2b.capi.customer;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.customer.capi.CustomerBO;

import java.util.Collection;

/**
 * Extension for customers to retrieve assigned Account Managers and assign new ones.
 */
public interface CustomerBOAccountManagerExtension<C extends CustomerBO> extends BusinessObjectExtension<C>
{
    /**
     * The extension ID.
     */
    String EXTENSION_ID = "AccountManagers";
    
    /**
     * Returns the account managers for this customer.
     * 
     * @return the collection of account managers.
     */
    Collection<AccountManagerBO> getAccountManagerBOs();

    /**
     * Adds an AccountManagerBO to the customer.
     *
     * @param accountManagerBO The new underlying BO.
     */
    void add( AccountManagerBO accountManagerBO );

    /**
     * Removes an Account Manager from this customer.
     *
     * @param accountManagerBO the account manager to remove
     */
    void remove( AccountManagerBO accountManagerBO );

    
    /**
     * Checks whether Account Manager is assigned or not.
     *
     * @param accountManagerBO the account manager to check
     * @return 'true' if the given account manager is currently assigned.
     */
    boolean isAccountManagerBOAssigned( AccountManagerBO accountManagerBO );

    /**
     * Checks whether the Account Manager with the given ID is assigned or not.
     *
     * @param accountManagerId the ID of the account manager to check
     * @return 'true' if the account manager is currently assigned.
     */
    boolean isAccountManagerIdAssigned( String accountManagerId );

}
