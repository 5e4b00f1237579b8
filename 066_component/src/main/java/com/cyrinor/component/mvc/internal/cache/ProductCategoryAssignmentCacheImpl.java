package com.cyrinor.component.mvc.internal.cache;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.mvc.capi.cache.ProductCategoryAssignmentCache;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the catalog categories of each product, as the product's category assignments give them, by
 * product UUID.
 */
public class ProductCategoryAssignmentCacheImpl implements ProductCategoryAssignmentCache
{
    private final Map<String, Collection<CatalogCategory>> categories = new ConcurrentHashMap<>();

    @Override
    public Collection<CatalogCategory> get(Product product)
    {
        // Keyed by UUID, so different product objects for the same product share one entry. The
        // first lookup reads the assignments; later calls return that result until clear() is
        // called. A product with no categories keeps an empty collection. The collection is
        // unmodifiable, so callers cannot change what others are given.
        return categories.computeIfAbsent(product.getUUID(),
                        uuid -> Collections.unmodifiableCollection(Iterators.createCollection(product.createCatalogCategoriesIterator())));
    }

    /** Forgets what it keeps, so that changed assignments are read again. */
    public void clear()
    {
        categories.clear();
    }
}
