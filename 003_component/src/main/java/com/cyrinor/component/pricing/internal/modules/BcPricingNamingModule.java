/*
 * Wires the pricing component into the injector: managers, object providers for price lists and
 * scale tables, cost and list price providers, tax rate and calculation configuration providers,
 * and contributions to shared set and map extension points. Those contributions cover user group
 * types, price change event collectors, audit producers, a string-keyed map of caches and a cache
 * clear handler. The price calculation cache key links the clear handler binding in configure() to
 * the priceCalculationCache method, which adds the cache itself to the same string-keyed map as
 * the LRU caches. Audit reference registration is deferred to injection time, because it needs
 * ComponentMgr.
 */
package com.cyrinor.component.pricing.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMgr;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventObjectCollector;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceListAuditMessageProducer;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceListTargetGroupAssignmentHandler;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceListUserGroupAssignmentAuditMessageProducer;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceScaleEntryAuditMessageProducer;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceScaleTableAssignmentAuditMessageProducer;
import com.cyrinor.component.pricing.internal.auditing.messageproducer.PriceScaleTableAuditMessageProducer;
import com.cyrinor.component.pricing.internal.auditing.refs.reference.AuditPriceListRefProvider;
import com.cyrinor.component.pricing.internal.cache.PriceListBasedPriceCalculationCacheClearHandler;
import com.cyrinor.component.pricing.internal.pricelist.PriceListBORepositoryExtensionFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListObjectCollector;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTableObjectCollector;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.StringMapKey;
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

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides the DependencyInjection bindings for the component "BC Pricing Base".
 *
 */
public class BcPricingNamingModule extends AbstractNamingModule
{
    /**
     * Serves as the map key for both the clear handler and the cache object, and as the name used
     * to fetch that cache from ObjectCacheMgr. Because all three uses read this constant, they
     * stay in step.
     */
    private static final String PRICE_CALCULATION_CACHE = "PriceListBasedPriceCalculationCache";

    /**
     * Managers and most providers are bound in singleton scope. The WOProvider bindings name only
     * the bound type and give no .to() target.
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

        // The provider names are plain strings built from the PriceScaleTablePO class name plus a
        // suffix, so renaming that class does not update them.
        bindProvider(AffectedDomainsProvider.class,
                        "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO_ADProvider")
                                        .to(PriceScaleTableADProvider.class)
                                        .in(Singleton.class);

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

        // Only the CostPrice and ListPrice primaries are bound here. The default, Primary and
        // SalePrice slots come from BcPricingAdditionalModule, which also uses
        // ListPriceProviderImpl as Fallback1.
        bindProvider(ProductPriceProvider.class, "ListPrice/ProductPriceProvider_Primary",
                        named("ListPrice/Primary"))
                                        .to(ListPriceProviderImpl.class)
                                        .in(Singleton.class);

        // The tax rate provider is registered under a name equal to its implementation's simple
        // class name.
        bindProvider(TaxRateProvider.class, "ScaledPriceTaxRateProviderImpl")
                        .to(ScaledPriceTaxRateProviderImpl.class)
                        .in(Singleton.class);

        // The default configuration implementation is bound under the interface's simple name.
        bindProvider(PriceCalculationConfigurationProvider.class, "PriceCalculationConfigurationProvider")
                        .to(DefaultPriceCalculationConfigurationProvider.class)
                        .in(Singleton.class);
        
        // registering the PriceListUserGroupType
        Multibinder<UserGroupType> userGroupTypes = Multibinder.newSetBinder(binder(), UserGroupType.class);
        // toInstance puts the existing INSTANCE object into the shared set, instead of having the
        // injector build a new one.
        userGroupTypes.addBinding().toInstance(PriceListUserGroupType.INSTANCE);
        
        // bind ElementBulkerORMPriceListDelegateFactory
        bind(ElementBulkerORMPriceListDelegateFactory.class)
            .to(ElementBulkerORMPriceListDelegateFactoryImpl.class)
            .in(Singleton.class);

        // What the host's component files hold for pricing: the price list repository extension, the
        // collectors of product price change events, the LRU caches of the price providers, the clear handler
        // of the price calculation cache, the audit reference of price lists, the audit message producers and the
        // audit handler of price list target groups
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(PriceListBORepositoryExtensionFactory.class);
        // Other modules can add to this set as well. Both collectors added below are built by the
        // injector.
        Multibinder<ProductPriceChangeEventObjectCollector> collectors = Multibinder.newSetBinder(binder(),
                        ProductPriceChangeEventObjectCollector.class);
        collectors.addBinding().to(PriceListObjectCollector.class);
        collectors.addBinding().to(PriceScaleTableObjectCollector.class);
        // This string-to-Object map also receives the price calculation cache through the
        // @ProvidesIntoMap method below.
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        // Twelve cache names, each bound to its own LRUHashMap built with 1000 and the cache's
        // name. The map is created once, here in configure(), so every injection of that key gets
        // the same map. This binder does not permit duplicates, so repeating a name here, or
        // reusing the price calculation cache key, fails when the injector is created.
        for (String cache : new String[] { "PriceListCache", "PriceListPriceProviderPriceScaleTableCache",
            "PriceListPriceProviderPriceListMissCache", "PriceListPriceProviderPriceValidityPeriodCache",
            "PriceListPriceProviderPriceScaleTableValidityPeriodCache", "PriceListPriceProviderPriceListIDCache",
            "ScaledListPriceProviderMissCache", "ScaledListPriceProviderCachingKeyCache", "ScaledListPriceProviderHitCache",
            "ScaledGroupPriceProviderMissCache", "ScaledGroupPriceProviderCachingKeyCache", "ScaledGroupPriceProviderHitCache" })
        {
            // The cache name is passed both as the map key and to the LRUHashMap constructor, so
            // the two always match.
            components.addBinding(cache).toInstance(new LRUHashMap<Object, Object>(1000, cache));
        }
        // Anonymous TypeLiteral subclasses capture the wildcard type ObjectCacheClearHandler<?,
        // ?>, which a class literal cannot express. permitDuplicates lets several modules bind
        // handlers under the same key. Guice then also offers a map from key to the set of all
        // handlers, while the plain map keeps one arbitrary handler per key.
        MapBinder.newMapBinder(binder(), new TypeLiteral<String>()
        {
        }, new TypeLiteral<ObjectCacheClearHandler<?, ?>>()
        {
        }).permitDuplicates().addBinding(PRICE_CALCULATION_CACHE).to(PriceListBasedPriceCalculationCacheClearHandler.class);
        // Five audit message producers join a set that other modules can also add to. Each is
        // built by the injector.
        Multibinder<AbstractPayloadAuditMessageProducer> producers = Multibinder.newSetBinder(binder(), AbstractPayloadAuditMessageProducer.class);
        producers.addBinding().to(PriceListAuditMessageProducer.class);
        producers.addBinding().to(PriceListUserGroupAssignmentAuditMessageProducer.class);
        producers.addBinding().to(PriceScaleTableAuditMessageProducer.class);
        producers.addBinding().to(PriceScaleEntryAuditMessageProducer.class);
        producers.addBinding().to(PriceScaleTableAssignmentAuditMessageProducer.class);
        // The user group audit handler set gets the price list target group handler.
        Multibinder.newSetBinder(binder(), UserGroupAuditMessageProducerTypeHandler.class).addBinding()
                        .to(PriceListTargetGroupAssignmentHandler.class);
        // requestInjection runs this anonymous object's @Inject method while the injector is being
        // created. This defers the registration until a ComponentMgr can be injected, instead of
        // doing it during configure().
        requestInjection(new Object()
        {
            // The global component is cast to AuditObjectRefProviderRegistry, so a component of
            // another type under that name throws ClassCastException. The
            // AuditPriceListRefProvider is created with new, so the injector supplies none of its
            // dependencies. It is registered under the "reference" key for PriceList objects.
            @Inject
            void registerAuditReference(ComponentMgr componentMgr)
            {
                ((AuditObjectRefProviderRegistry)componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry"))
                                .addObjectRefProvider("reference", PriceList.class, new AuditPriceListRefProvider());
            }
        });
    }

    /** The price calculation cache is an object cache, cleared when price lists, tables or entries change. */
    @ProvidesIntoMap
    @StringMapKey(PRICE_CALCULATION_CACHE)
    Object priceCalculationCache(ObjectCacheMgr objectCacheMgr)
    {
        // The method has no scope annotation, so Guice may call it each time the map is provided.
        // The same cache object comes back only if ObjectCacheMgr returns one instance per name.
        return objectCacheMgr.getObjectCache(PRICE_CALCULATION_CACHE);
    }
}
