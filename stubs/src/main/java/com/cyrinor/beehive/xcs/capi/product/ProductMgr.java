/* Stand-in of the host's product manager: makes products and derived products and keeps them in memory
   by UUID. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ProductMgr
{
    private final Map<String, Product> products = new ConcurrentHashMap<>();

    private Product add(Product product)
    {
        products.put(product.getUUID(), product);
        return product;
    }

    public Product createProduct(String sku, Domain domain)
    {
        return add(new Product(UUIDMgr.getInstance().createUUIDString(), sku, domain, null));
    }

    /** A product of the domain derived from the base product: same SKU, attributes read through to the base. */
    public Product createDerivedProduct(Product baseProduct, Domain domain)
    {
        return add(new Product(UUIDMgr.getInstance().createUUIDString(), baseProduct.getSKU(), domain, baseProduct));
    }

    /** The product with the UUID in the domain, or null. */
    public Product resolveProductFromID(String id, Domain domain)
    {
        Product product = id == null ? null : products.get(id);
        return product != null && product.getDomain().getUUID().equals(domain.getUUID()) ? product : null;
    }

    /** The product with the UUID in the domain of that ID, or null. */
    public Product resolveProductFromID(String id, String domainID)
    {
        Product product = id == null ? null : products.get(id);
        return product != null && product.getDomain().getDomainID().equals(domainID) ? product : null;
    }

    /** The product of the SKU in the domain that the reference names, or null. */
    public Product getProductByProductRef(com.cyrinor.beehive.xcs.common.ProductRef ref)
    {
        for (Product product : products.values())
        {
            if (product.getSKU().equals(ref.getProductSKU()) && product.getDomain().getDomainName().equals(ref.getDomainName()))
            {
                return product;
            }
        }
        return null;
    }
}
