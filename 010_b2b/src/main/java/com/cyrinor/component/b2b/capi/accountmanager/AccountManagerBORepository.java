package com.cyrinor.component.b2b.capi.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Domain Object representing a repository of Account Managers
 */
public interface AccountManagerBORepository extends BusinessObjectRepository
{
    /**
     * Get the collection of managed Account Managers
     *
     * @return the collection of Account Managers managed by this repo
     */
    Collection<AccountManagerBO> getAccountManagerBOs( );

    /**
     * Get an Account Manager by name
     *
     * @return the account manager
     */
    AccountManagerBO getAccountManagerBOByName( String name );
}
