/* Stand-in of the host's persistent product: the product that the ORM keeps (see Product). */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class ProductPO extends Product
{
    public ProductPO(String uuid, String sku, Domain domain)
    {
        super(uuid, sku, domain, null);
    }
}
