/*
 * Extension factory that gives each domain repository business object an
 * ORMCatalogFilterBORepositoryImpl, registered under the extension ID "CatalogFilterBORepository".
 */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Makes the catalog filter repositories of domain repositories.
 */
public class CatalogFilterBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMCatalogFilterBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject)
    {
        // Builds a new extension object on every call, using the same ID that getExtensionID
        // returns so the two always agree.
        return new ORMCatalogFilterBORepositoryImpl(getExtensionID(), extendedObject);
    }

    @Override
    public String getExtensionID()
    {
        // The name callers use to ask a repository for this extension; changing it breaks every
        // lookup by the old name.
        return "CatalogFilterBORepository";
    }
}
