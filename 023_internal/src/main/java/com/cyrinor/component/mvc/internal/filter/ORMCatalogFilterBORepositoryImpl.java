/*
 * Repository extension that loads catalog filters by UUID through CatalogFilterMgr. It wraps a
 * filter as a business object only when the filter belongs to the repository's domain.
 */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBORepository;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The catalog filters of a domain repository: the persistent catalog filters of its domain.
 */
public class ORMCatalogFilterBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements CatalogFilterBORepository
{
    public ORMCatalogFilterBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public CatalogFilterBO getCatalogFilterBOByID(String catalogFilterID)
    {
        CatalogFilter filter = NamingMgr.getManager(CatalogFilterMgr.class).getCatalogFilter(catalogFilterID);
        // The repository ID is compared with the filter's domain ID, so a filter from another
        // domain gives null, just as an unknown UUID does. For example, a filter with domainID
        // "D2" looked up in repository "D1" returns null. Each call that succeeds makes a new
        // CatalogFilterBOImpl.
        return filter == null || !getRepositoryID().equals(filter.getDomainID()) ? null
                        : new CatalogFilterBOImpl(filter, getContext(), this);
    }
}
