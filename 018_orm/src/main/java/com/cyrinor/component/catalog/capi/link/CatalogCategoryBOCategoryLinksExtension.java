package com.cyrinor.component.catalog.capi.link;

import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * The links of a category to other categories (extension of catalog category business objects).
 */
public interface CatalogCategoryBOCategoryLinksExtension extends LinkBORepository<CatalogCategoryBO, CatalogCategoryBO>
{
}
