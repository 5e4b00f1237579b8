package com.cyrinor.component.product.capi;

/**
 * The products that a catalog category's search query assigns to it (dynamic assignment).
 */
public interface CatalogCategoryBODynamicProductAssignmentExtension extends CatalogCategoryBOProductAssignmentExtension
{
}
