/*
 * Dependency-injection module that registers fallback product price providers for regular and sale
 * prices and binds the segment cache id helper. It also adds named LRU caches to a string-keyed
 * multibound map. Under both naming schemes, Fallback1 resolves to the price list provider and
 * Fallback2 to the list price provider, each as a singleton.
 */
package com.cyrinor.component.product.pricing.internal.modules;

import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.google.inject.multibindings.MapBinder;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.component.pricing.capi.provider.ListPriceProviderImpl;
import com.cyrinor.component.product.pricing.internal.CustomerSegmentCacheIdHelper;
import com.cyrinor.component.product.pricing.internal.CustomerSegmentCacheIdHelperImpl;
import com.cyrinor.component.product.pricing.internal.provider.PriceListPriceProviderImpl;

import javax.inject.Singleton;

/**
 * Naming module for product pricing.
 */
public class BcProductPricingNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Fallback1", named("Fallback1")).to(
                        PriceListPriceProviderImpl.class).in(Singleton.class);
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Fallback2", named("Fallback2")).to(
                        ListPriceProviderImpl.class).in(Singleton.class);
        // The SalePrice/ names mirror the plain pair above with the same two implementations.
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Fallback1",
                        named("SalePrice/Fallback1")).to(PriceListPriceProviderImpl.class).in(Singleton.class);
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Fallback2",
                        named("SalePrice/Fallback2")).to(ListPriceProviderImpl.class).in(Singleton.class);
        // Bound without a scope, unlike the singleton price providers.
        bind(CustomerSegmentCacheIdHelper.class).to(CustomerSegmentCacheIdHelperImpl.class);

        // the LRU caches of the price list price provider (it shares the price list cache of 003_component's)
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        // The seven cache ID constants each become a map key bound to their own LRUHashMap.
        for (String cache : new String[] { PriceListPriceProviderImpl.PRICE_LIST_CUSTOMER_SEGMENTS_CACHE_ID,
            PriceListPriceProviderImpl.PRICE_LIST_CUSTOMER_SEGMENTS_MISS_CACHE_ID,
            PriceListPriceProviderImpl.PRICE_LIST_CUSTOMERS_MISS_CACHE_ID, PriceListPriceProviderImpl.PRICE_SCALE_TABLE_CACHE_ID,
            PriceListPriceProviderImpl.PRICE_VALIDITY_PERIOD_CACHE_ID,
            PriceListPriceProviderImpl.PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_ID, PriceListPriceProviderImpl.PRICE_LIST_ID_CACHE_ID })
        {
            // A new instance per ID, built with 1000 and the cache name, so no two IDs share
            // entries.
            components.addBinding(cache).toInstance(new LRUHashMap<Object, Object>(1000, cache));
        }
    }


}
