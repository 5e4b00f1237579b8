/* Stand-in of the host's product manager: makes products and derived products (views of their base
   product) and keeps them in memory by UUID; finds them by UUID, SKU and product reference. A product is a
   ProductPO, whose listeners (ProductPOFactory) are told before it is removed. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductViewImpl;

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
        return add(new ProductPO(UUIDMgr.getInstance().createUUIDString(), sku, domain));
    }

    /** A product of the domain derived from the base product: same SKU, attributes read through to the base. */
    public Product createDerivedProduct(Product baseProduct, Domain domain)
    {
        return add(new ProductViewImpl(UUIDMgr.getInstance().createUUIDString(), baseProduct.getSKU(), domain, baseProduct));
    }

    /** The product with the UUID in the domain, or null. */
    public Product resolveProductFromID(String id, Domain domain)
    {
        Product product = id == null ? null : products.get(id);
        return product != null && product.getDomain().getUUID().equals(domain.getUUID()) ? product : null;
    }

    /** The product with the UUID in the domain of that ID, else the product derived from it there, or null. */
    public Product resolveProductFromID(String id, String domainID)
    {
        Product product = id == null ? null : products.get(id);
        if (product != null && !product.getDomain().getDomainID().equals(domainID))
        {
            return products.values().stream().filter(p -> p.getBaseProduct() == product && p.getDomainID().equals(domainID))
                            .findFirst().orElse(null);
        }
        return product;
    }

    /** The product of the SKU in the domain that the reference names, or null. */
    public Product getProductByProductRef(com.cyrinor.beehive.xcs.common.ProductRef ref)
    {
        for (Product product : ref == null ? java.util.List.<Product> of() : products.values())
        {
            if (product.getSKU().equals(ref.getProductSKU()) && product.getDomain().getDomainName().equals(ref.getDomainName()))
            {
                return product;
            }
        }
        return null;
    }

    /** The product of the SKU in the domain, or null. */
    public Product getProductBySKU(String sku, Domain domain)
    {
        return domain == null ? null : products.values().stream()
                        .filter(p -> p.getSKU().equals(sku) && p.getDomain().getUUID().equals(domain.getUUID())).findFirst().orElse(null);
    }

    public Product getProductBySKU(String sku, String domainName)
    {
        return getProductBySKU(sku, NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName));
    }

    /** Removes the product, after its factory's listeners are told. */
    public void remove(Product product)
    {
        if (product instanceof ProductPO)
        {
            NamingMgr.getInstance().<ProductPOFactory> lookupFactory(ProductPO.class).fireDeleting((ProductPO)product);
        }
        products.remove(product.getUUID());
    }

    /** All products, in no particular order. */
    public java.util.Collection<Product> getProducts()
    {
        return new java.util.ArrayList<>(products.values());
    }

    /* For 049_product: product items, proxy products, bundle assignments and product links of a domain. */

    /** A new product item of the domain, without a SKU yet (the caller sets it). */
    public Product createProductItem(Domain domain)
    {
        Product product = add(new ProductPO(UUIDMgr.getInstance().createUUIDString(), null, domain));
        product.setTypeCode(1);
        return product;
    }

    /** A proxy of the product in its domain: a product (its SKU is its UUID) bound to the proxy category, which gives
        it its service type, and linked from the product with a link of type ES_Proxy. */
    public Product createProxyProduct(Product product, com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory proxyCategory)
    {
        String uuid = UUIDMgr.getInstance().createUUIDString();
        Product proxy = add(new ProductPO(uuid, uuid, product.getDomain()));
        NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr.class).bind(proxyCategory, proxy, product.getDomain());
        product.createOutgoingProductLink(proxy, "ES_Proxy");
        return proxy;
    }

    /** The assignment of the product of that UUID to the bundle of that UUID, or null. */
    public BundledProduct getBundleAssignment(String productID, String bundleID)
    {
        Product bundle = products.get(bundleID);
        Product product = products.get(productID);
        Quantity quantity = bundle == null || product == null ? null : bundle.getBundledProductQuantity(product);
        return quantity == null ? null : new BundledProduct(bundle, product, quantity);
    }

    /** The links of the type from the product to products of the domain. */
    public java.util.Iterator<ProductLink> createOutgoingProductLinksIterator(Domain domain, Product product, String typeCode)
    {
        java.util.List<ProductLink> links = new java.util.ArrayList<>();
        product.createSortedOutgoingProductLinksIteratorByType(typeCode).forEachRemaining(l -> {
            if (l.getTargetProduct().getDomain().getUUID().equals(domain.getUUID()))
            {
                links.add(l);
            }
        });
        return links.iterator();
    }

    /** The links of the type from products of the domain to the product. */
    public java.util.Iterator<ProductLink> createIncomingProductLinksIterator(Domain domain, Product product, String typeCode)
    {
        java.util.List<ProductLink> links = new java.util.ArrayList<>();
        product.createSortedIncomingProductLinkIteratorByType(typeCode).forEachRemaining(l -> {
            if (l.getSourceProduct().getDomain().getUUID().equals(domain.getUUID()))
            {
                links.add(l);
            }
        });
        return links.iterator();
    }
}
