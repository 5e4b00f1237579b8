/*
 * Manages the product shipping surcharges of the domain given through setDomain: created empty,
 * for a method and region, or with an amount; found by product, ID, method, region, or by product,
 * method, regions and currency; bound to or freed from a method or region; and removed. Unlike the
 * override repository, creating an empty surcharge and removing one declare checked exceptions.
 */
package com.cyrinor.component.shipping.capi.productextracharge;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Set;

/**
 * The product-specific shipping surcharges of a domain.
 */
public interface ProductShippingSurchargeRepository
{
    void addRegion(ProductShippingSurcharge surcharge, Region region) throws ExtraChargeAlreadyExistsException;

    void addShippingMethod(ProductShippingSurcharge surcharge, ShippingMethod shippingMethod) throws ExtraChargeAlreadyExistsException;

    ProductShippingSurcharge create(Product product) throws CreateException;

    ProductShippingSurcharge create(Product product, ShippingMethod shippingMethod, Region region)
                    throws CreateException, ExtraChargeAlreadyExistsException;

    ProductShippingSurcharge create(Product product, ShippingMethod shippingMethod, Region region, Money surcharge) throws CreateException;

    Collection<ProductShippingSurcharge> getByProduct(Product product);

    /**
     * Removal can fail with RemoveException, which callers must catch or declare.
     */
    void remove(ProductShippingSurcharge shippingSurcharge) throws RemoveException;

    /**
     * Freeing a region or a method declares the duplicate exception, just as adding one does.
     */
    void removeRegion(ProductShippingSurcharge surcharge) throws ExtraChargeAlreadyExistsException;

    void removeShippingMethod(ProductShippingSurcharge surcharge) throws ExtraChargeAlreadyExistsException;

    /**
     * ProductSurchargeAmountProviderImpl passes null as the shipping method here to ask for the
     * surcharge that is bound to no method.
     */
    ProductShippingSurcharge getSurcharge(Product product, ShippingMethod shippingMethod, Set<Region> regions, String currency);

    ProductShippingSurcharge getSurcharge(Product product, ShippingMethod shippingMethod, Region region, String currency);

    ProductShippingSurcharge getByID(String id);

    Collection<ProductShippingSurcharge> getSurchargeByShippingMethod(ShippingMethod shippingMethod);

    Collection<ProductShippingSurcharge> getSurchargeByRegion(Region region);

    void setDomain(Domain domain);

    Domain getDomain();
}
