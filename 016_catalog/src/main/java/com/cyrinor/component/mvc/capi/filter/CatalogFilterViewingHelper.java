package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Iterator;

/**
 * Decides what a catalog filter shows: a category that it holds, and every sub-category of one, and the products of
 * those.
 */
public class CatalogFilterViewingHelper
{
    private final CatalogFilter catalogFilter;

    public CatalogFilterViewingHelper(CatalogFilter catalogFilter)
    {
        this.catalogFilter = catalogFilter;
    }

    /**
     * True when the category or any ancestor up to the root is among the filter's category UUIDs,
     * so showing a category shows its whole subtree. A null category gives false.
     */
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

    /**
     * @return whether the filter shows one of the product's categories
     */
    public boolean isCurrentlyVisible(Product product)
    {
        // A product with no categories is never visible.
        for (Iterator<CatalogCategory> categories = product.createCatalogCategoriesIterator(); categories.hasNext();)
        {
            if (isCurrentlyVisible(categories.next()))
            {
                return true;
            }
        }
        return false;
    }
}
