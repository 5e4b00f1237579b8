package com.cyrinor.component.product.capi.link;

import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The links of a product to other products (extension of product business objects).
 */
public interface ProductBOProductLinksExtension extends LinkBORepository<ProductBO, ProductBO>
{
}
