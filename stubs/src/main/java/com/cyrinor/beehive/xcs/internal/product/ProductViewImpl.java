/* Stand-in of the host's view of a product in another domain (a derived product): it reads what it does not
   hold itself from its base product. ProductMgr makes derived products as such views. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class ProductViewImpl extends DerivedProductPO
{
    public ProductViewImpl(String uuid, String sku, Domain domain, Product baseProduct)
    {
        super(uuid, sku, domain, baseProduct);
    }
}
