package com.cyrinor.component.catalog.capi.filter;

import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

/**
 * Decides whether a catalog filter shows a category.
 */
public interface CatalogFilterCategoryViewingProvider
{
    /**
     * Per the filter test, a filter shows its own categories and the categories below them.
     */
    boolean isCurrentlyVisible(CatalogFilterBO catalogFilter, CatalogCategoryBO category);
}
