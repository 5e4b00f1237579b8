package com.cyrinor.component.mvc.capi.cache;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

/**
 * The catalog categories that products are assigned to, kept once looked up.
 */
public interface ProductCategoryAssignmentCache
{
    /**
     * Repeated calls for the same product may return kept categories that no longer match its
     * current assignments.
     */
    Collection<CatalogCategory> get(Product product);
}
