package com.cyrinor.component.product.capi.filter;

import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Decides whether a catalog filter shows a product.
 */
public interface CatalogFilterProductViewingProvider
{
    /**
     * A filter shows the products of its categories.
     */
    boolean isCurrentlyVisible(CatalogFilterBO catalogFilter, ProductBO product);
}
