/* Stand-in of the host's product manager: makes products and derived products as persistent objects
   (ProductPO) of the in-memory ORM and finds them by UUID, SKU and product reference. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;

import javax.inject.Singleton;

@Singleton
public class ProductMgr
{
    private ProductPOFactory factory()
    {
        return (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
    }

    public Product createProduct(String sku, Domain domain)
    {
        return factory().create(UUIDMgr.getInstance().createUUIDString(), sku, domain.getUUID(), null);
    }

    /** A product of the domain derived from the base product: same SKU, attributes read through to the base. */
    public Product createDerivedProduct(Product baseProduct, Domain domain)
    {
        return factory().create(UUIDMgr.getInstance().createUUIDString(), baseProduct.getSKU(), domain.getUUID(),
                        baseProduct.getUUID());
    }

    /** The product with the UUID in the domain, or null. */
    public Product resolveProductFromID(String id, Domain domain)
    {
        Product product = id == null ? null : (Product)factory().getObjectByPrimaryKeyObject(new ProductPOKey(id));
        return product != null && product.getDomain().getUUID().equals(domain.getUUID()) ? product : null;
    }

    /** The product of the SKU in the domain, or null. */
    public Product getProductBySKU(String sku, Domain domain)
    {
        return domain == null ? null : (Product)factory().getObjectsBySQLWhere("SKU = ? and domainID = ?",
                        new Object[] { sku, domain.getUUID() }).stream().findFirst().orElse(null);
    }

    public Product getProductBySKU(String sku, String domainName)
    {
        return getProductBySKU(sku, NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName));
    }

    public Product getProductByProductRef(ProductRef productRef)
    {
        return productRef == null ? null : getProductBySKU(productRef.getProductSKU(), productRef.getDomainName());
    }
}
