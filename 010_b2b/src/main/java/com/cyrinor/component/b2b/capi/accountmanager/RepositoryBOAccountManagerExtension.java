package com.cyrinor.component.b2b.capi.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;

/**
 * Extension for 'RepositoryBO' objects to retrieve all assigned Account Managers in the domain.
 */
public interface RepositoryBOAccountManagerExtension extends BusinessObjectExtension<RepositoryBO>, AccountManagerBORepository
{

    /**
     * The extension ID.
     */
    String EXTENSION_ID = "AccountManagerBORepository";

    /**
     * Returns a collection containing all account managers for the domain.
     *
     * @return The collection with all account managers.
     */
    Collection<AccountManagerBO> getAccountManagerBOs();

}
