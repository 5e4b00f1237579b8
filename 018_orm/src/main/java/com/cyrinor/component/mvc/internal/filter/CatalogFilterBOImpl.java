package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

/**
 * The business object of a persistent catalog filter; its ID is the filter's UUID.
 */
public class CatalogFilterBOImpl extends AbstractBusinessObject implements CatalogFilterBO
{
    private final CatalogFilter catalogFilter;

    public CatalogFilterBOImpl(CatalogFilter catalogFilter, BusinessObjectContext context)
    {
        super(catalogFilter.getUUID(), context);
        this.catalogFilter = catalogFilter;
    }

    @Override
    public CatalogFilter getPersistentObject()
    {
        return catalogFilter;
    }
}
