package com.cyrinor.component.catalog.capi.link;

/**
 * The kinds of links by the kinds of their source and target.
 */
public enum LinkTypeGroup
{
    /**
     * Each name gives the source kind first and the target kind second; for example,
     * CATEGORY_PRODUCT links a category to a product.
     */
    PRODUCT_PRODUCT, PRODUCT_CATEGORY, CATEGORY_PRODUCT, CATEGORY_CATEGORY
}
