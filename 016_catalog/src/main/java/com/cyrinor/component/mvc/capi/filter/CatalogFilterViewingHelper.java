package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

/**
 * Decides what a catalog filter shows: a category that it holds, and every sub-category of one.
 */
public class CatalogFilterViewingHelper
{
    private final CatalogFilter catalogFilter;

    public CatalogFilterViewingHelper(CatalogFilter catalogFilter)
    {
        this.catalogFilter = catalogFilter;
    }

    public boolean isCurrentlyVisible(CatalogCategory category)
    {
        for (CatalogCategory c = category; c != null; c = c.getParent())
        {
            if (catalogFilter.getCategoryIDs().contains(c.getUUID()))
            {
                return true;
            }
        }
        return false;
    }
}
