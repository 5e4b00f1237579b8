package com.cyrinor.component.catalog.capi;

/**
 * The path of a category in its catalog.
 */
public class CatalogCategoryPath
{
    private final CatalogCategoryBO catalogCategoryBO;

    public CatalogCategoryPath(CatalogCategoryBO catalogCategoryBO)
    {
        this.catalogCategoryBO = catalogCategoryBO;
    }

    @Override
    public String toString()
    {
        return "CatalogCategoryPath(" + catalogCategoryBO.getName() + ")";
    }
}
