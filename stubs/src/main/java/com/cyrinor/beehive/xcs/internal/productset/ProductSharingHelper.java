/* Stand-in of the host's helper of the products that a domain shares: a product is shared in a domain that does
   not own it (the stand-in has no product sets: a domain sees the products of another one as they are). */
package com.cyrinor.beehive.xcs.internal.productset;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.product.Product;

public final class ProductSharingHelper
{
    private final Domain domain;

    private ProductSharingHelper(Domain domain)
    {
        this.domain = domain;
    }

    public static ProductSharingHelper get(Domain domain)
    {
        return new ProductSharingHelper(domain);
    }

    public boolean isSharedProduct(Product product)
    {
        return domain != null && !domain.getUUID().equals(product.getDomainID());
    }
}
