/*
 * Creates, finds and removes product shipping charge overrides of the domain given through
 * setDomain, and reshapes an existing override by binding it to, or freeing it from, a shipping
 * method or a region. Lookups go by product, by ID, by shipping method, by region, or by product,
 * method, region and currency together.
 */
package com.cyrinor.component.shipping.capi.productextracharge;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Set;

/**
 * The product-specific shipping charge overrides of a domain.
 */
public interface ProductShippingChargeOverrideRepository
{
    ProductShippingChargeOverride create(Product product);

    ProductShippingChargeOverride create(Product product, ShippingMethod shippingMethod, Region region, Money override) throws CreateException;

    /**
     * Only this create form declares ExtraChargeAlreadyExistsException; the form that also takes
     * an amount declares just CreateException, and the bare product form declares nothing.
     */
    ProductShippingChargeOverride create(Product product, ShippingMethod shippingMethod, Region region)
                    throws CreateException, ExtraChargeAlreadyExistsException;

    void remove(ProductShippingChargeOverride shippingChargeOverride);

    Collection<ProductShippingChargeOverride> getByProduct(Product product);

    void addRegion(ProductShippingChargeOverride override, Region region) throws ExtraChargeAlreadyExistsException;

    void addShippingMethod(ProductShippingChargeOverride override, ShippingMethod shippingMethod) throws ExtraChargeAlreadyExistsException;

    /**
     * Freeing a region or a method declares the duplicate exception too, so a caller must handle a
     * clash here as well as when adding one.
     */
    void removeRegion(ProductShippingChargeOverride override) throws ExtraChargeAlreadyExistsException;

    void removeShippingMethod(ProductShippingChargeOverride override) throws ExtraChargeAlreadyExistsException;

    ProductShippingChargeOverride getOverride(Product product, ShippingMethod shippingMethod, Set<Region> regions, String currency);

    ProductShippingChargeOverride getOverride(Product product, ShippingMethod shippingMethod, Region region, String currency);

    ProductShippingChargeOverride getByID(String id);

    Collection<ProductShippingChargeOverride> getOverrideByShippingMethod(ShippingMethod shippingMethod);

    Collection<ProductShippingChargeOverride> getOverrideByRegion(Region region);

    /**
     * The domain is held by the repository instead of being passed on each call, so one instance
     * serves one domain at a time.
     */
    void setDomain(Domain domain);

    Domain getDomain();
}
