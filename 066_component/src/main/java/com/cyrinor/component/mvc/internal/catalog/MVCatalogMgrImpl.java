package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;

/**
 * The repository of a domain is owned by the domain itself, of its type.
 */
public class MVCatalogMgrImpl implements MVCatalogMgr
{
    @Override
    public Repository getRepositoryByRepositoryDomain(Domain repositoryDomain)
    {
        return repositoryDomain == null ? null : new Repository()
        {
            @Override
            public Domain getOwningDomain()
            {
                return repositoryDomain;
            }

            @Override
            public int getTypeCode()
            {
                return repositoryDomain.getTypeCode();
            }
        };
    }
}
