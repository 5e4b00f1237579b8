/*
 * Assigns ProductPriceProvider implementations to the default slot and to named primary and
 * fallback slots, for regular prices and for prices under the SalePrice/ prefix. The
 * price-list-based provider fills the default slot and each Primary slot, and the list price
 * provider fills each Fallback1 slot. Every binding here is singleton-scoped.
 */
package com.cyrinor.component.pricing.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.component.pricing.capi.provider.ListPriceProviderImpl;
import com.cyrinor.component.pricing.capi.provider.PriceListPriceProviderImpl;

import javax.inject.Singleton;

/**
 * Provides the additional DependencyInjection bindings for the component "BC Pricing Base".
 *
 */
public class BcPricingAdditionalModule extends AbstractNamingModule
{

    /**
     * The unnamed binding and the Primary binding point at the same implementation, so a lookup
     * without a name gets the same pricing as the primary slot.
     */
    @Override
    protected void configure()
    {
        /*
         * Primary ProductPriceProvider
         */

        // Default ProductPriceProvider
        bindProvider(ProductPriceProvider.class)
                        .to(PriceListPriceProviderImpl.class)
                        .in(Singleton.class);

        // Each named slot pairs a provider name with a matching named() qualifier. The SalePrice
        // pairs repeat the Primary/Fallback1 split, so changing only one pair makes sale prices
        // resolve differently from regular ones.
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Primary",
                        named("Primary"))
                                        .to(PriceListPriceProviderImpl.class)
                                        .in(Singleton.class);
        /*
         * Fallback ProductPriceProvider
         */
        bindProvider(ProductPriceProvider.class, "ProductPriceProvider_Fallback1",
                        named("Fallback1"))
                                        .to(ListPriceProviderImpl.class)
                                        .in(Singleton.class);

        /*
         * Primary SalePrice ProductPriceProvider
         */
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Primary",
                        named("SalePrice/Primary"))
                                        .to(PriceListPriceProviderImpl.class)
                                        .in(Singleton.class);

        /*
         * Fallback SalePrice ProductPriceProvider
         */
        bindProvider(ProductPriceProvider.class, "SalePrice/ProductPriceProvider_Fallback1",
                        named("SalePrice/Fallback1"))
                                        .to(ListPriceProviderImpl.class)
                                        .in(Singleton.class);
    }
}
