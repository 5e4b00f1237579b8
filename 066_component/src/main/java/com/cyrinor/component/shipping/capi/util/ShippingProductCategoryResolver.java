package com.cyrinor.component.shipping.capi.util;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

/**
 * A ShippingProductCategoryResolver can compute the collection of ProductCategories associated with a ShippingProduct.
 */
public interface ShippingProductCategoryResolver
{
    /**
     * Determines the collection of all product categories to which a given product is assigned to.
     * 
     * @param product the product.
     * @return a collection of all found product categories to which the given product is assigned to.
     */
    Collection<CatalogCategory> getCategories(Product product);
}
