package com.cyrinor.component.catalog.capi;

/**
 * Decides whether a category may be accessed: an application's Java extension of the extension point
 * "isAccessible" of catalog categories.
 */
public interface CatalogCategoryBOAccessibilityHandler
{
    /**
     * One handler that answers true makes the category accessible. A category with no handlers at
     * all is accessible.
     */
    boolean isAccessible(CatalogCategoryBO catalogCategoryBO);
}
