package com.cyrinor.component.product.capi.link;

import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The links of a category to products (extension of catalog category business objects).
 */
public interface CatalogCategoryBOProductLinksExtension extends LinkBORepository<CatalogCategoryBO, ProductBO>
{
}
