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

    /** A base product is its own base product. */
    @Override
    public Product getBaseProduct()
    {
        return this;
    }

    /** The product's assignments to catalog categories, in all domains. */
    public java.util.Iterator<com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPO> createProductCategoryAssignmentsIterator()
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().<com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOFactory> lookupFactory(
                        com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPO.class).getObjectsByProductID(getUUID()).iterator();
    }
}
