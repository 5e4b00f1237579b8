/*
 * Produces, for a given repository business object, the extension that lists that domain's account
 * managers. Each extension is created with the same extension ID that the factory itself reports.
 */
package com.cyrinor.component.b2b.internal.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.b2b.capi.accountmanager.RepositoryBOAccountManagerExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory defining constructor calls for generating appropriate extension implementations for 'RepositoryBO' to retrieve
 * Account Manager extensions.
 */
public class AccountManagerBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory {

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(final RepositoryBO extendedObject) {

        // Uses the same ID constant as getExtensionID, so the created extension and the ID this
        // factory reports stay in step.
        return new ORMAccountManagerBORepositoryImpl(RepositoryBOAccountManagerExtension.EXTENSION_ID, extendedObject);
    }

    public String getExtensionID() {
        return RepositoryBOAccountManagerExtension.EXTENSION_ID;
    }
}
