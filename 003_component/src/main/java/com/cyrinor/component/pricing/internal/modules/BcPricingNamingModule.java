package com.cyrinor.component.pricing.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.bts.capi.tax.TaxRateProvider;
import com.cyrinor.beehive.core.capi.domain.AffectedDomainsProvider;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;
import com.cyrinor.beehive.core.capi.user.UserGroupType;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.component.pricing.capi.configuration.DefaultPriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.configuration.PriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.impex.ElementBulkerORMPriceListDelegateFactory;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceListWOProvider;
import com.cyrinor.component.pricing.capi.provider.CostPriceProviderImpl;
import com.cyrinor.component.pricing.capi.provider.ListPriceProviderImpl;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.tax.ScaledPriceTaxRateProviderImpl;
import com.cyrinor.component.pricing.capi.util.PriceListGenerator;
import com.cyrinor.component.pricing.internal.definition.PriceDefinitionMgrImpl;
import com.cyrinor.component.pricing.internal.impex.ElementBulkerORMPriceListDelegateFactoryImpl;
import com.cyrinor.component.pricing.internal.pricelist.PriceListMgrImpl;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupType;
import com.cyrinor.component.pricing.internal.scale.PriceScaleMgrImpl;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTableADProvider;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTableSWProvider;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTableWOProvider;
import com.cyrinor.component.pricing.internal.util.PriceListGeneratorImpl;

import javax.inject.Singleton;

/**
 * Provides the DependencyInjection bindings for the component "BC Pricing Base".
 *
 */
public class BcPricingNamingModule extends AbstractNamingModule
{

    /**
     * Managers and providers are all singletons, so every implementation must be able to handle
     * shared concurrent use.
     */
    @Override
    protected void configure()
    {
        // bind PriceDefinitionMgr
        bindManager(PriceDefinitionMgr.class).to(PriceDefinitionMgrImpl.class).in(Singleton.class);

        // bind PriceListMgr
        bindManager(PriceListMgr.class).to(PriceListMgrImpl.class).in(Singleton.class);

        // bind PriceScaleMgr
        bindManager(PriceScaleMgr.class).to(PriceScaleMgrImpl.class).in(Singleton.class);

        // bind PriceListGenerator
        bindProvider(PriceListGenerator.class).to(PriceListGeneratorImpl.class)
                        .in(Singleton.class);

        // WOProvider for PriceList objects
        bindProvider(PriceListWOProvider.class,
                        "com.cyrinor.component.pricing.internal.pricelist.PriceListPO_WOProvider")
                                        .in(Singleton.class);

        // The binding names follow the persistent class name plus a provider suffix; if they are
        // renamed, the entries may no longer line up with PriceScaleTablePO.
        bindProvider(AffectedDomainsProvider.class,
                        "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO_ADProvider")
                                        .to(PriceScaleTableADProvider.class)
                                        .in(Singleton.class);

        // The search-words provider for price scale tables is registered under the same naming
        // pattern as the affected-domains provider above it.
        bindProvider(PageCacheSearchWordsProvider.class,
                        "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO_SWProvider")
                                        .to(PriceScaleTableSWProvider.class)
                                        .in(Singleton.class);

        /*
         * WOProvider for PriceScaleTable objects
         */
        bindProvider(PriceScaleTableWOProvider.class,
                        "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO_WOProvider")
                                        .in(Singleton.class);

        /*
         * PriceProvider
         */
        bindProvider(ProductPriceProvider.class, "CostPrice/ProductPriceProvider_Primary",
                        named("CostPrice/Primary"))
                                        .to(CostPriceProviderImpl.class)
                                        .in(Singleton.class);

        // The list price provider is bound here as ListPrice/Primary and is also used as the
        // Fallback1 provider in the additional module.
        bindProvider(ProductPriceProvider.class, "ListPrice/ProductPriceProvider_Primary",
                        named("ListPrice/Primary"))
                                        .to(ListPriceProviderImpl.class)
                                        .in(Singleton.class);

        // The tax rate provider is registered by name only, with no named() qualifier.
        bindProvider(TaxRateProvider.class, "ScaledPriceTaxRateProviderImpl")
                        .to(ScaledPriceTaxRateProviderImpl.class)
                        .in(Singleton.class);

        // The default price calculation configuration is bound as a singleton under its interface
        // name.
        bindProvider(PriceCalculationConfigurationProvider.class, "PriceCalculationConfigurationProvider")
                        .to(DefaultPriceCalculationConfigurationProvider.class)
                        .in(Singleton.class);
        
        // registering the PriceListUserGroupType
        Multibinder<UserGroupType> userGroupTypes = Multibinder.newSetBinder(binder(), UserGroupType.class);
        // The user group type is added to a shared set, so other modules can add their own types
        // without replacing this one.
        userGroupTypes.addBinding().toInstance(PriceListUserGroupType.INSTANCE);
        
        // bind ElementBulkerORMPriceListDelegateFactory
        bind(ElementBulkerORMPriceListDelegateFactory.class)
            .to(ElementBulkerORMPriceListDelegateFactoryImpl.class)
            .in(Singleton.class);
    }
}
