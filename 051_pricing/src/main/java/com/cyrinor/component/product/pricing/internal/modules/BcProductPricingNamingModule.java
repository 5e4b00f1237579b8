package com.cyrinor.component.product.pricing.internal.modules;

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
        // Price list prices are bound as the first fallback, list prices as the second, both as
        // singletons.
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Fallback1", named("Fallback1")).to(
                        PriceListPriceProviderImpl.class).in(Singleton.class);
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Fallback2", named("Fallback2")).to(
                        ListPriceProviderImpl.class).in(Singleton.class);
        // The sale price chain uses the same two providers under the "SalePrice/" prefixed names.
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Fallback1",
                        named("SalePrice/Fallback1")).to(PriceListPriceProviderImpl.class).in(Singleton.class);
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Fallback2",
                        named("SalePrice/Fallback2")).to(ListPriceProviderImpl.class).in(Singleton.class);
        // Bound without a scope, so each injection gets a new helper unless the injector is
        // configured otherwise.
        bind(CustomerSegmentCacheIdHelper.class).to(CustomerSegmentCacheIdHelperImpl.class);
    }


}
