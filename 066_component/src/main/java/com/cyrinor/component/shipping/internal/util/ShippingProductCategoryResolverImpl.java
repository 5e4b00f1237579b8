/*
 * Resolves the catalog categories of a product by asking the current application's
 * "ProductCategoryAssignmentCache" named object for that product. A null product fails at once
 * with a NullPointerException, before any lookup.
 */
package com.cyrinor.component.shipping.internal.util;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.mvc.capi.cache.ProductCategoryAssignmentCache;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

/**
 * @see ShippingProductCategoryResolver
 */
public class ShippingProductCategoryResolverImpl implements ShippingProductCategoryResolver
{
    /**
     * Supplies the current ApplicationBO on each call, so the cache is taken from whichever
     * application is current at that moment.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;
    
    @Override
    public Collection<CatalogCategory> getCategories(final Product product)
    {
        Objects.requireNonNull(product);
        
        // The cache is looked up again on every call rather than held in a field.
        ProductCategoryAssignmentCache productCategoryAssignmentCache = (ProductCategoryAssignmentCache)applicationBOProvider.get().getNamedObject("ProductCategoryAssignmentCache");
        return productCategoryAssignmentCache.get(product);
    }
}
