package com.cyrinor.component.product.capi.link;

import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The links of a product to categories (extension of product business objects).
 */
public interface ProductBOCategoryLinksExtension extends LinkBORepository<ProductBO, CatalogCategoryBO>
{
}
