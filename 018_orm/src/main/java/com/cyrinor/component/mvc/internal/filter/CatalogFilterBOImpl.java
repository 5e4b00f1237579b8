/*
 * Wraps a catalog filter as a business object whose ID is the filter's UUID. Equality and hash
 * codes rest on that ID alone, so two wrappers of the same filter count as one business object
 * whatever their context or repository. The repository is optional and is only handed back by
 * getRepository.
 */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

/**
 * The business object of a persistent catalog filter; its ID is the filter's UUID.
 */
public class CatalogFilterBOImpl extends AbstractBusinessObject implements CatalogFilterBO
{
    private final CatalogFilter catalogFilter;
    private final BusinessObjectRepository repository;

    public CatalogFilterBOImpl(CatalogFilter catalogFilter, BusinessObjectContext context)
    {
        // Passes no repository, so getRepository on this object returns null.
        this(catalogFilter, context, null);
    }

    /** The business object of the filter in the catalog filter repository that made it. */
    public CatalogFilterBOImpl(CatalogFilter catalogFilter, BusinessObjectContext context, BusinessObjectRepository repository)
    {
        // The filter's UUID goes to the superclass as the ID that equals and hashCode compare. The
        // filter is read here before any null check, so a null filter fails with a
        // NullPointerException.
        super(catalogFilter.getUUID(), context);
        this.catalogFilter = catalogFilter;
        this.repository = repository;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public CatalogFilter getPersistentObject()
    {
        return catalogFilter;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the IDs are compared; the context, repository and wrapped filter instance play no
        // part.
        return obj instanceof CatalogFilterBOImpl && getID().equals(((CatalogFilterBOImpl)obj).getID());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same ID that equals compares, so equal wrappers land in the same hash bucket.
        return getID().hashCode();
    }
}
