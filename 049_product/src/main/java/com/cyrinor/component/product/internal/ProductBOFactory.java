/*
 * Declares how a ProductBO is built from an ERP product and the repository that owns it.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

public interface ProductBOFactory
{
    public ProductBO create(Product erpProduct, ProductBORepository repo);
}
