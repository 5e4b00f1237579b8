/* Stand-in of the host's persistent product: the product that the in-memory ORM keeps (see Product). */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.xcs.capi.product.Product;

public class ProductPO extends Product
{
    public ProductPO(ProductPOFactory factory, ProductPOKey key)
    {
        super(factory, key);
    }
}
