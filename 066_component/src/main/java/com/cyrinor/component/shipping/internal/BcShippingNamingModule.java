/*
 * Binds the shipping implementations into Guice and, when an application context is created, wires
 * one set of shipping components onto the application's type as named objects. configure() and the
 * @Provides methods supply injector-wide singletons: repositories, the condition descriptor
 * registry and the charge calculator provider. The listener from shippingOfApplication relates the
 * application's repository domains to its site. Unless the type already carries the singleton
 * freight class repository, it then calls namedObjects. namedObjects builds the chain in stages:
 * repositories, then rule mapper and object mapper, engine, rule executors, eligible-method
 * providers, and finally the default-method, information and bucket components, each stage using
 * objects made in earlier ones. executor() gives every rule executor the same object mapper, rule
 * repository, engine and administrator.
 */
package com.cyrinor.component.shipping.internal;

import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.multibindings.StringMapKey;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.app.SiteAppProvider;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping.capi.productextracharge.observer.ProductDeleteObserver;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProvider;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.foundation.internal.measurement.UnitOfMeasurementProviderImpl;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupMgrImpl;
import com.cyrinor.component.mvc.internal.cache.ProductCategoryAssignmentCacheImpl;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepositoryFactory;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.GiftInfoProvider;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketComparator;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;
import com.cyrinor.component.shipping.internal.auditing.messageproducer.ProductShippingSurchargeAuditMessageProducer;
import com.cyrinor.component.shipping.internal.consumergroup.ShippingConsumerGroupProviderImpl;
import com.cyrinor.component.shipping.internal.defaultdataprovider.DefaultShippingDateProviderImpl;
import com.cyrinor.component.shipping.internal.defaultshippingmethodprovider.DefaultShippingMethodProviderImpl;
import com.cyrinor.component.shipping.internal.defaultshippingmethodselector.DefaultShippingMethodSelectorImpl;
import com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider.CachedEligibleShippingMethodsProviderImpl;
import com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider.EligibleShippingMethodsProviderImpl;
import com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider.RuleBasedEligibleShippingMethodsProviderImpl;
import com.cyrinor.component.shipping.internal.freightclass.FreightClassRepositoryFactoryImpl;
import com.cyrinor.component.shipping.internal.freightclass.FreightClassRepositoryImpl;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverrideRepositoryImpl;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargeRepositoryImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.AbstractExtensibleObjectFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.BillToCountryFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.BillToLocationFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.BillToRegionFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.BillToStateProvinceFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.CatalogCategoryFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ConditionAttributesRepository;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ConsumerGroupFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.CountryFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.FreightClassFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.LocationFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ProductFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.RegionFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ShippingMethodFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ShippingRuleObjectMapperImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.StateProvinceFactory;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.AbstractRuleExecutor;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.CachedRestrictionRuleExecutorImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.RestrictionRuleExecutorImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.RuleExecutorAdministrator;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.ShippingEligibilityRuleExecutorImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.execution.ShippingExtraChargeRuleExecutorImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.mapping.ShippingRuleMapperImpl;
import com.cyrinor.component.shipping.internal.shippingbucketcomposer.GiftInfoProviderImpl;
import com.cyrinor.component.shipping.internal.shippingbucketcomposer.ShippingBucketComposerImpl;
import com.cyrinor.component.shipping.internal.shippingbucketcomposer.ShippingBucketComposerProviderImpl;
import com.cyrinor.component.shipping.internal.shippingbucketcomposer.SingleShippingBucketComposer;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.FlatRatePlanCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.FlexPlanCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.NamedShippingChargeCalculatorImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.ItemCountPlanCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.ShippingChargeCalculatorProviderImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.ValueBasedPlanCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.WeightBasedPlanCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.dimension.DimensionalWeightCalculatorImpl;
import com.cyrinor.component.shipping.internal.shippingcondition.ShippingConditionDescriptorRegistryImpl;
import com.cyrinor.component.shipping.internal.shippingcondition.ShippingConditionRepositoryImpl;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToCountryCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToPostalCodeCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToRegionAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToShippingRegionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToShippingRegionNotCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.BillToStateCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.CatalogCategoryAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.CategoryExclusionsCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.CategoryInclusionsCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ConsumerGroupCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ConsumerGroupNotCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.FreightClassAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.FreightClassCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.FreightClassNotCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.OperatorAndCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.OperatorOrCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.PackageSizeCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ProductAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ProductExclusionsCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ProductInclusionsCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.RegionAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShipToCountryCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShipToPostalCodeCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShipToShippingRegionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShipToShippingRegionNotCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShipToStateCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShippingMethodAttributeInclusionCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShippingMethodCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShippingMethodNotCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.ShippingWindowCondition;
import com.cyrinor.component.shipping.internal.shippingcondition.descriptor.VolumeCondition;
import com.cyrinor.component.shipping.internal.shippingdestination.CachedShippingDestinationCountriesProviderImpl;
import com.cyrinor.component.shipping.internal.shippingdestination.ShippingDestinationCountriesProviderImpl;
import com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityRepositoryImpl;
import com.cyrinor.component.shipping.internal.shippingengine.ShippingEngineImpl;
import com.cyrinor.component.shipping.internal.shippinginformation.ShippingInformationProviderImpl;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.EligibleShippingMethodsInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.ProductShippingInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.ProductSurchargeAmountProvider;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.ProductSurchargeAmountProviderImpl;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.ShippingMethodRestrictionInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.handler.ShippingRestrictionInformationHandler;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingRuleRepositoryImpl;
import com.cyrinor.component.shipping.internal.util.ShippingProductCategoryResolverImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A naming module binding the implementations of the shipping bc. It stands for the missing component files of
 * the part too: the repositories, providers, rule executors and calculators are components (the repositories
 * work in the domain that the current application relates to them: its site), and named objects of each
 * application's app; the rule executors use the rule repository of the application's site, with a rule package
 * of each shipping action type ("com.cyrinor.component.shipping." and the type in lower case).
 */
public class BcShippingNamingModule extends AbstractNamingModule {

    /**
     * Domain relation names that the listener points at the application's site. A name already
     * related to some domain is left as it is, so only missing relations are filled in.
     */
    private static final String[] REPOSITORIES = { "FreightClassBORepository", "ShippingEligibilityBORepository",
        "ShippingRuleBORepository", "ProductShippingSurchargeBORepository", "ProductShippingChargeOverrideBORepository" };

    /**
     * Prefix of every rule package identifier; executor() appends the lowercased action type, so
     * "IncludeShipping" becomes PACKAGE_PREFIX + ".includeshipping".
     */
    private static final String PACKAGE = ShippingRuleMapperImpl.PACKAGE_PREFIX + ".";

    @Override
    protected void configure() {
        // The multiple-shipping flag reader is one instance for the injector; it reads the
        // configuration on every call, so sharing it holds no stale value.
        bindProvider(MultipleShippingConfigProvider.class).to(MultipleShippingConfigProviderImpl.class).in(Singleton.class);
        // Interface-to-implementation bindings without a scope here: unless an implementation
        // class carries its own scope annotation, Guice makes a new object for every injection
        // point or getInstance call that asks for these interfaces.
        bind(ShippingProductCategoryResolver.class).to(ShippingProductCategoryResolverImpl.class);
        bind(FreightClassRepositoryFactory.class).to(FreightClassRepositoryFactoryImpl.class);
        bind(ConsumerGroupMgr.class).to(ConsumerGroupMgrImpl.class);
        bind(UnitOfMeasurementProvider.class).to(UnitOfMeasurementProviderImpl.class);
        bind(ShippingConsumerGroupProvider.class).to(ShippingConsumerGroupProviderImpl.class);
        bind(ProductSurchargeAmountProvider.class).to(ProductSurchargeAmountProviderImpl.class);
        bind(GiftInfoProvider.class).to(GiftInfoProviderImpl.class);
        // Bound as singletons, so every application type wired by namedObjects shares one instance
        // of each repository. The rule and condition repositories contributed to the component map
        // are those same instances.
        bind(ShippingEligibilityRepositoryImpl.class).in(Singleton.class);
        bind(ShippingRuleRepositoryImpl.class).in(Singleton.class);
        bind(ProductShippingSurchargeRepositoryImpl.class).in(Singleton.class);
        bind(ProductShippingChargeOverrideRepositoryImpl.class).in(Singleton.class);
        bind(ShippingConditionRepositoryImpl.class).in(Singleton.class);
        // Makes Guice call the static @Inject method observeProducts at injector creation, so the
        // product delete observer is attached once per injector.
        requestStaticInjection(BcShippingNamingModule.class);
        // Adds the surcharge producer to the multibound set of
        // AbstractPayloadAuditMessageProducer, so anything injecting that set receives it together
        // with any other contributions.
        Multibinder.newSetBinder(binder(), AbstractPayloadAuditMessageProducer.class).addBinding()
                        .to(ProductShippingSurchargeAuditMessageProducer.class);
        // The anonymous object exists only to have its @Inject method run at injector creation,
        // when a ComponentMgr can be injected. That method registers, under the key "reference", a
        // provider that turns a ProductShippingSurchargePO into an AuditProductRef of its product.
        requestInjection(new Object() {
            /** A surcharge is audited as a change of its product. */
            @Inject
            void registerAuditReference(ComponentMgr componentMgr) {
                ((AuditObjectRefProviderRegistry)componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry")).addObjectRefProvider(
                                "reference", ProductShippingSurchargePO.class,
                                (AuditObjectRefProvider<ProductShippingSurchargePO>)surcharge -> new AuditProductRef(surcharge.getProduct()));
            }
        });
    }

    /** The product charges of a product are deleted with it. */
    @Inject
    static void observeProducts(ProductPOFactory products) {
        // Runs only because configure() requests static injection for this class; without that
        // request Guice never calls a static @Inject method and no observer would be attached.
        products.addObjectListener(new ProductDeleteObserver());
    }

    /**
     * Singleton registry of the shipping condition descriptors, 31 in all. Eight of them get the
     * unit-of-measurement provider before they are added. The rule mapper and the
     * ConditionAttributesRepository of every wired application type share this registry.
     */
    @Provides
    @Singleton
    ShippingConditionDescriptorRegistryImpl conditionDescriptorRegistry(UnitOfMeasurementProvider units) {
        ShippingConditionDescriptorRegistryImpl registry = new ShippingConditionDescriptorRegistryImpl();
        // Package size and volume are the only descriptors outside the attribute-inclusion group
        // that are given the measurement provider.
        PackageSizeCondition packageSize = new PackageSizeCondition();
        packageSize.setMeasurementProvider(units);
        VolumeCondition volume = new VolumeCondition();
        volume.setMeasurementProvider(units);
        registry.addConditionDescriptor(packageSize);
        registry.addConditionDescriptor(volume);
        // The six custom-attribute inclusion conditions share the
        // AbstractShippingCustomAttributeConditionExpression base, so one loop can hand each the
        // measurement provider before registering it.
        for (com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression d
                        : new com.cyrinor.component.shipping.capi.shippingcondition.AbstractShippingCustomAttributeConditionExpression[] {
                            new BillToRegionAttributeInclusionCondition(), new CatalogCategoryAttributeInclusionCondition(),
                            new FreightClassAttributeInclusionCondition(), new ProductAttributeInclusionCondition(),
                            new RegionAttributeInclusionCondition(), new ShippingMethodAttributeInclusionCondition() }) {
            d.setMeasurementProvider(units);
            registry.addConditionDescriptor(d);
        }
        // The remaining 23 descriptors, including the AND and OR operators, need no setup and are
        // registered as constructed.
        for (com.cyrinor.component.foundation.capi.condition.ConditionDescriptor d
                        : new com.cyrinor.component.foundation.capi.condition.ConditionDescriptor[] {
                            new BillToCountryCondition(), new BillToPostalCodeCondition(), new BillToShippingRegionCondition(),
                            new BillToShippingRegionNotCondition(), new BillToStateCondition(), new CategoryExclusionsCondition(),
                            new CategoryInclusionsCondition(), new ConsumerGroupCondition(), new ConsumerGroupNotCondition(),
                            new FreightClassCondition(), new FreightClassNotCondition(), new OperatorAndCondition(),
                            new OperatorOrCondition(), new ProductExclusionsCondition(), new ProductInclusionsCondition(),
                            new ShipToCountryCondition(), new ShipToPostalCodeCondition(), new ShipToShippingRegionCondition(),
                            new ShipToShippingRegionNotCondition(), new ShipToStateCondition(), new ShippingMethodCondition(),
                            new ShippingMethodNotCondition(), new ShippingWindowCondition() }) {
            registry.addConditionDescriptor(d);
        }
        return registry;
    }

    @ProvidesIntoMap
    @StringMapKey("shippingRuleRepository")
    Object shippingRuleRepositoryComponent(ShippingRuleRepositoryImpl repository) {
        return repository;
    }

    /**
     * Exposes the same singleton descriptor registry that namedObjects hands to the rule mapper
     * and the attributes repository.
     */
    @ProvidesIntoMap
    @StringMapKey("shippingConditionDescriptorRegistry")
    Object conditionDescriptorRegistryComponent(ShippingConditionDescriptorRegistryImpl registry) {
        return registry;
    }

    /**
     * The condition repository is bound as a singleton in configure(), so this entry is the one
     * shared instance.
     */
    @ProvidesIntoMap
    @StringMapKey("shippingConditionRepository")
    Object shippingConditionRepositoryComponent(ShippingConditionRepositoryImpl repository) {
        return repository;
    }

    /**
     * Unlike the other entries, the engine is not injected. It is read from the named objects of
     * the current application context's app, so its value depends on which application is current
     * when the entry is provided and on namedObjects having named an engine there.
     */
    @ProvidesIntoMap
    @StringMapKey("shippingEngine")
    Object shippingEngineComponent() {
        // the engine of the current application, wired with that application's components
        return AppContextUtil.getCurrentAppContext().getApp().getNamedObject("shippingEngine");
    }

    /**
     * The same singleton that namedObjects names as "shippingChargeCalculatorProvider" on each
     * application type.
     */
    @ProvidesIntoMap
    @StringMapKey("shippingChargeCalculatorProvider")
    Object shippingChargeCalculatorProviderComponent(ShippingChargeCalculatorProviderImpl provider) {
        return provider;
    }

    /**
     * Singleton freight class repository that takes its cache engine from the component manager.
     * Being a singleton is also what the listener's identity check relies on to tell a wired
     * application type from an unwired one.
     */
    @Provides
    @Singleton
    FreightClassRepositoryImpl freightClassRepository(ComponentMgr components) {
        FreightClassRepositoryImpl repository = new FreightClassRepositoryImpl();
        repository.setCacheEngine((CacheEngine)components.getComponent("CacheEngine"));
        return repository;
    }

    /**
     * Builds one calculator per charge plan type. FLATRATE, ITEMCOUNT, VALUEBASED and WEIGHTBASED
     * are each registered directly and also as sub-calculators of the flex calculator. The flex
     * calculator is then registered as FLEXSHIPPING, giving five registered calculators.
     */
    @Provides
    @Singleton
    ShippingChargeCalculatorProviderImpl shippingChargeCalculatorProvider(UnitOfMeasurementProvider units) {
        // The weight-based calculator and the dimensional weight calculator it uses are both given
        // the same injected UnitOfMeasurementProvider as unit converter.
        DimensionalWeightCalculatorImpl dimensionalWeight = new DimensionalWeightCalculatorImpl();
        dimensionalWeight.setUnitConverter(units);
        WeightBasedPlanCalculatorImpl weightBased = new WeightBasedPlanCalculatorImpl();
        weightBased.setUnitConverter(units);
        weightBased.addDimensionalWeightCalculator(dimensionalWeight);
        // each calculator under the name of the charge plan type that it calculates
        ShippingChargeCalculator[] calculators = { new NamedShippingChargeCalculatorImpl("FLATRATE", new FlatRatePlanCalculatorImpl()),
            new NamedShippingChargeCalculatorImpl("ITEMCOUNT", new ItemCountPlanCalculatorImpl()),
            new NamedShippingChargeCalculatorImpl("VALUEBASED", new ValueBasedPlanCalculatorImpl()),
            new NamedShippingChargeCalculatorImpl("WEIGHTBASED", weightBased) };
        FlexPlanCalculatorImpl flex = new FlexPlanCalculatorImpl();
        ShippingChargeCalculatorProviderImpl provider = new ShippingChargeCalculatorProviderImpl();
        // The same named instances go into both the flex calculator and the provider, so a flex
        // plan uses exactly the calculators that serve the plain plan types.
        for (ShippingChargeCalculator calculator : calculators) {
            flex.addSubcalculators(calculator);
            provider.addCalculator(calculator);
        }
        // FLEXSHIPPING is added after the loop, so the flex calculator never lists itself among
        // its sub-calculators.
        provider.addCalculator(new NamedShippingChargeCalculatorImpl("FLEXSHIPPING", flex));
        return provider;
    }

    /**
     * Contributes a listener to the multibound set of ApplicationContextListener. It captures the
     * injector and component manager so namedObjects can run later, at context creation, outside
     * Guice's own wiring.
     */
    @ProvidesIntoSet
    ApplicationContextListener shippingOfApplication(Injector injector, ComponentMgr components) {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables) {
                // the freight classes, eligibilities, rules and product charges of an application are those of its site
                for (String repository : REPOSITORIES) {
                    // A missing relation is pointed at the site; an existing one, e.g. a
                    // ShippingRuleBORepository already related to another domain, is kept.
                    if (application.getRelatedDomain(repository) == null) {
                        application.addDomainRelation(repository, application.getSite());
                    }
                }
                // The cast to ApplicationTypeImpl is needed for the getNamedObject and
                // setNamedObject calls used here; any other application type fails with a
                // ClassCastException.
                ApplicationTypeImpl app = (ApplicationTypeImpl)application.getApplicationType();
                // Identity check against the singleton: once namedObjects has named it on this
                // type, later contexts of applications of the same type skip the wiring. The
                // components are therefore built once per application type, not once per context.
                if (app.getNamedObject("freightClassRepository") != injector.getInstance(FreightClassRepositoryImpl.class)) {
                    namedObjects(application, app, injector, components);
                }
            }

            // Nothing is undone on release; the named objects stay on the application type for
            // later contexts.
            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables) {
            }
        };
    }

    /** Makes the shipping components of the application's app and names them there. */
    private static void namedObjects(Application application, ApplicationTypeImpl app, Injector injector, ComponentMgr components) {
        // Freight classes, eligibilities, rules and the descriptor registry are injector
        // singletons shared by all wired types. The shipping method repository and region resolver
        // come from the component manager. The region repository is whatever this app type already
        // holds under "regionRepository", and that value is passed on to the destination provider,
        // the engine and the eligible-methods provider.
        FreightClassRepositoryImpl freightClasses = injector.getInstance(FreightClassRepositoryImpl.class);
        ShippingEligibilityRepositoryImpl eligibilities = injector.getInstance(ShippingEligibilityRepositoryImpl.class);
        ShippingRuleRepositoryImpl rules = injector.getInstance(ShippingRuleRepositoryImpl.class);
        ShippingMethodRepository shippingMethods = (ShippingMethodRepository)components.getComponent("shippingMethodRepository");
        RegionRepository regions = (RegionRepository)app.getNamedObject("regionRepository");
        RegionResolver regionResolver = (RegionResolver)components.getComponent("regionResolver");
        ShippingConditionDescriptorRegistryImpl descriptors = injector.getInstance(ShippingConditionDescriptorRegistryImpl.class);
        UnitOfMeasurementProvider units = injector.getInstance(UnitOfMeasurementProvider.class);
        ShippingConsumerGroupProvider consumerGroups = injector.getInstance(ShippingConsumerGroupProvider.class);
        // A new rule repository for each wiring, built for the site of the application whose
        // context triggered it. The rule mapper and every rule executor of this app type use this
        // one instance, which is also named "shippingRuleEngineRepository".
        RuleRepositoryImpl ruleRepository = new RuleRepositoryImpl(application.getSite());

        // These names are set before the dependent objects are built. The product information
        // handler further down reads the surcharge and override repositories back by name, so
        // these lines must stay ahead of it.
        app.setNamedObject("freightClassRepository", freightClasses);
        app.setNamedObject("shippingEligibilityRepository", eligibilities);
        app.setNamedObject("shippingRuleRepository", rules);
        app.setNamedObject("productShippingSurchargeRepository", injector.getInstance(ProductShippingSurchargeRepositoryImpl.class));
        app.setNamedObject("productShippingChargeOverrideRepository", injector.getInstance(ProductShippingChargeOverrideRepositoryImpl.class));
        app.setNamedObject("regionResolver", regionResolver);
        app.setNamedObject("shippingRuleEngineRepository", ruleRepository);
        app.setNamedObject("ProductCategoryAssignmentCache", injector.getInstance(ProductCategoryAssignmentCacheImpl.class));
        app.setNamedObject("baseShippingConsumerGroupProvider", consumerGroups);

        // Only the cached wrapper is named and handed to the engine; the uncached provider, which
        // holds the region repository and eligibilities, is reached only through it.
        ShippingDestinationCountriesProviderImpl destinations = injector.getInstance(ShippingDestinationCountriesProviderImpl.class);
        destinations.setRegionRepository(regions);
        destinations.setShippingEligibilityRepository(eligibilities);
        CachedShippingDestinationCountriesProviderImpl cachedDestinations = injector.getInstance(CachedShippingDestinationCountriesProviderImpl.class);
        cachedDestinations.setShippingDestinationCountriesProvider(destinations);
        app.setNamedObject("shippingDestinationCountriesProvider", cachedDestinations);

        // The rule mapper links the condition descriptors, shipping rules and rule engine
        // repository. It is shared by the attributes repository below.
        ShippingRuleMapperImpl mapper = injector.getInstance(ShippingRuleMapperImpl.class);
        mapper.setSiteAppProvider(injector.getInstance(SiteAppProvider.class));
        mapper.setConditionDescriptorRegistry(descriptors);
        mapper.setShippingRuleRepository(rules);
        mapper.setRuleRepository(ruleRepository);
        app.setNamedObject("shippingRuleMapper", mapper);

        // the facts that the rule executors hand the rule engine
        ConditionAttributesRepository attributes = injector.getInstance(ConditionAttributesRepository.class);
        // One ConditionAttributesRepository is given to the six extensible object factories and to
        // the executor administrator, so both see the same attribute data.
        attributes.setConditionDescriptorRegistry(descriptors);
        attributes.setShippingRuleRepository(rules);
        attributes.setShippingRuleMapper(mapper);
        ShippingRuleObjectMapperImpl objectMapper = injector.getInstance(ShippingRuleObjectMapperImpl.class);
        // Of all the object factories, only the product factory gets the freight class repository,
        // and it gets it before the loop registers it.
        ProductFactory products = injector.getInstance(ProductFactory.class);
        products.setFreightClassRepository(freightClasses);
        // The six extensible factories get the measurement provider and the attributes repository,
        // then are registered with the object mapper through a cast to ShippingRuleObjectFactory.
        for (AbstractExtensibleObjectFactory factory : new AbstractExtensibleObjectFactory[] { products, injector.getInstance(RegionFactory.class),
            injector.getInstance(BillToRegionFactory.class), injector.getInstance(FreightClassFactory.class), injector.getInstance(CatalogCategoryFactory.class), injector.getInstance(ShippingMethodFactory.class) }) {
            factory.setUnitOfMeasurementProvider(units);
            factory.setAttributesRepository(attributes);
            objectMapper.addObjectFactory((com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ShippingRuleObjectFactory<?, ?>)factory);
        }
        // The country, state, location, consumer group and bill-to factories are registered as
        // obtained, with no further setup; the object mapper ends up with 13 factories.
        objectMapper.addObjectFactory(injector.getInstance(CountryFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(StateProvinceFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(LocationFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(ConsumerGroupFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(BillToCountryFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(BillToStateProvinceFactory.class));
        objectMapper.addObjectFactory(injector.getInstance(BillToLocationFactory.class));

        // The engine is created before the executors because executor() gives each of them this
        // engine. Its eligible-methods provider depends on those executors, so it is set only
        // further down.
        ShippingEngineImpl engine = injector.getInstance(ShippingEngineImpl.class);
        engine.setShippingEligibilityRepository(eligibilities);
        engine.setShippingRuleRepository(rules);
        engine.setFreightClassRepository(freightClasses);
        engine.setShippingDestinationCountriesProvider(cachedDestinations);
        engine.setShippingMethodRepository(shippingMethods);
        engine.setShippingChargePlanRepositoryProvider(
                        (ShippingChargePlanRepositoryProvider)components.getComponent("shippingChargePlanRepositoryProvider"));
        engine.setRegionRepository(regions);
        engine.setRegionResolver(regionResolver);
        engine.setRuleRuntimeProvider(injector.getInstance(RuleRuntimeProvider.class));
        app.setNamedObject("shippingEngine", engine);

        // Every executor passed to executor() is registered here: eligibility, restriction and six
        // extra-charge executors, eight in all. The cached restriction executor is not registered.
        RuleExecutorAdministrator administrator = injector.getInstance(RuleExecutorAdministrator.class);
        administrator.addAttributesRepository(attributes);
        ShippingEligibilityRuleExecutorImpl eligibilityExecutor = injector.getInstance(ShippingEligibilityRuleExecutorImpl.class);
        eligibilityExecutor.setShippingMethodRepository(shippingMethods);
        // Action type "IncludeShipping" gives the rule package suffix "includeshipping". This
        // executor is not named on the app; it is reached through the rule-based eligible-methods
        // provider.
        executor(eligibilityExecutor, "IncludeShipping", objectMapper, ruleRepository, engine, administrator);
        RestrictionRuleExecutorImpl restrictionExecutor = injector.getInstance(RestrictionRuleExecutorImpl.class);
        restrictionExecutor.setShippingRuleRepository(rules);
        executor(restrictionExecutor, "ExcludeShipping", objectMapper, ruleRepository, engine, administrator);
        // Wraps the restriction executor. The rule-based provider and the restriction information
        // handler use this wrapper, not the inner executor.
        CachedRestrictionRuleExecutorImpl cachedRestrictionExecutor = injector.getInstance(CachedRestrictionRuleExecutorImpl.class);
        cachedRestrictionExecutor.setRestrictionRuleExecutor(restrictionExecutor);
        cachedRestrictionExecutor.setFreightClassRepository(freightClasses);
        // Each pair is a named-object name and an action type. For example,
        // {"shippingSurchargeRuleExecutor", "Surcharge"} gives an executor for rule package
        // PACKAGE_PREFIX + ".surcharge", named shippingSurchargeRuleExecutor.
        String[][] extraCharges = { { "shippingOverrideRuleExecutor", "Override" }, { "shippingSurchargeRuleExecutor", "Surcharge" },
            { "shippingGeographicalSurchargeRuleExecutor", "GeographicalSurcharge" },
            { "shippingImportSurchargeRuleExecutor", "ImportSurcharge" },
            { "shippingBucketSurchargeRuleExecutor", "BucketSurcharge" }, { "shippingBucketOverrideRuleExecutor", "BucketOverride" } };
        for (String[] extraCharge : extraCharges) {
            // Obtained on each pass and configured for that pass's action type before it is named.
            ShippingExtraChargeRuleExecutorImpl extraChargeExecutor = injector.getInstance(ShippingExtraChargeRuleExecutorImpl.class);
            extraChargeExecutor.setShippingRuleRepository(rules);
            executor(extraChargeExecutor, extraCharge[1], objectMapper, ruleRepository, engine, administrator);
            app.setNamedObject(extraCharge[0], extraChargeExecutor);
        }
        // Named only after all eight executors have been added to it.
        app.setNamedObject("shippingRuleExecutorAdministrator", administrator);

        // The eligible-method providers are layered. This one is given the repositories, the date
        // provider and region lookup; the rule-based provider wraps it and applies the eligibility
        // executor and cached restriction executor; the cached provider wraps that. Only the
        // outermost one is handed to the engine and named.
        EligibleShippingMethodsProviderImpl assigned = injector.getInstance(EligibleShippingMethodsProviderImpl.class);
        assigned.setShippingDateProvider(injector.getInstance(DefaultShippingDateProviderImpl.class));
        assigned.setShippingMethodRepository(shippingMethods);
        assigned.setShippingEligibilityRepository(eligibilities);
        assigned.setFreightClassRepository(freightClasses);
        assigned.setRegionResolver(regionResolver);
        assigned.setRegionRepository(regions);
        RuleBasedEligibleShippingMethodsProviderImpl ruleBased = injector.getInstance(RuleBasedEligibleShippingMethodsProviderImpl.class);
        ruleBased.setEligibleShippingMethodsProvider(assigned);
        ruleBased.setFreightClassRepository(freightClasses);
        ruleBased.setEligibilityRuleExecutor(eligibilityExecutor);
        ruleBased.setRestrictionRuleExecutor(cachedRestrictionExecutor);
        ruleBased.setRegionResolver(regionResolver);
        ruleBased.setShippingConsumerGroupProvider(consumerGroups);
        ruleBased.setShippingRuleRepository(rules);
        CachedEligibleShippingMethodsProviderImpl eligibleShippingMethods = injector.getInstance(CachedEligibleShippingMethodsProviderImpl.class);
        eligibleShippingMethods.setEligibleShippingMethodsProvider(ruleBased);
        eligibleShippingMethods.setFreightClassRepository(freightClasses);
        eligibleShippingMethods.setShippingDateProvider(injector.getInstance(DefaultShippingDateProviderImpl.class));
        eligibleShippingMethods.setShippingConsumerGroupProvider(consumerGroups);
        eligibleShippingMethods.setRegionResolver(regionResolver);
        // Closes the dependency loop: the executors hold the engine, and the engine now gets the
        // provider built on those executors.
        engine.setEligibleShippingMethodsProvider(eligibleShippingMethods);
        app.setNamedObject("eligibleShippingMethodsProvider", eligibleShippingMethods);

        // The default provider and the selector share the cached eligible-methods provider, and
        // the selector also receives this default provider.
        DefaultShippingMethodProviderImpl defaultShippingMethodProvider = injector.getInstance(DefaultShippingMethodProviderImpl.class);
        defaultShippingMethodProvider.setShippingConsumerGroupProvider(consumerGroups);
        defaultShippingMethodProvider.setEligibleShippingMethodsProvider(eligibleShippingMethods);
        app.setNamedObject("defaultShippingMethodProvider", defaultShippingMethodProvider);
        DefaultShippingMethodSelectorImpl defaultShippingMethodSelector = injector.getInstance(DefaultShippingMethodSelectorImpl.class);
        defaultShippingMethodSelector.setShippingConsumerGroupProvider(consumerGroups);
        defaultShippingMethodSelector.setEligibleShippingMethodsProvider(eligibleShippingMethods);
        defaultShippingMethodSelector.setDefaultShippingMethodProvider(defaultShippingMethodProvider);
        app.setNamedObject("defaultShippingMethodSelector", defaultShippingMethodSelector);

        // Four information handlers, each given its own lookups. The product handler reads its two
        // repositories back from the names set earlier in this method.
        ProductShippingInformationHandler productInformation = injector.getInstance(ProductShippingInformationHandler.class);
        productInformation.setSurchargeRepository((ProductShippingSurchargeRepository)app.getNamedObject("productShippingSurchargeRepository"));
        productInformation.setOverrideRepository((ProductShippingChargeOverrideRepository)app.getNamedObject("productShippingChargeOverrideRepository"));
        productInformation.setRegionResolver(regionResolver);
        ShippingRestrictionInformationHandler restrictionInformation = injector.getInstance(ShippingRestrictionInformationHandler.class);
        restrictionInformation.setFreightClassRepository(freightClasses);
        restrictionInformation.setRestrictionRuleExecutor(cachedRestrictionExecutor);
        restrictionInformation.setRegionResolver(regionResolver);
        restrictionInformation.setShippingConsumerGroupProvider(consumerGroups);
        ShippingMethodRestrictionInformationHandler methodRestrictionInformation = injector.getInstance(ShippingMethodRestrictionInformationHandler.class);
        methodRestrictionInformation.setEligibleShippingMethodsProvider(eligibleShippingMethods);
        methodRestrictionInformation.setShippingConsumerGroupProvider(consumerGroups);
        EligibleShippingMethodsInformationHandler methodsInformation = injector.getInstance(EligibleShippingMethodsInformationHandler.class);
        methodsInformation.setEligibleShippingMethodsProvider(eligibleShippingMethods);
        methodsInformation.setRegionResolver(regionResolver);
        methodsInformation.setShippingConsumerGroupProvider(consumerGroups);
        // The aggregate is itself a ShippingInformationProviderImpl. Each of the four handlers is
        // wrapped in a separate instance from getInstance and added to it as a child provider.
        ShippingInformationProviderImpl information = injector.getInstance(ShippingInformationProviderImpl.class);
        for (com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler<?> handler
                        : Arrays.asList(productInformation, restrictionInformation, methodRestrictionInformation, methodsInformation)) {
            ShippingInformationProviderImpl provider = injector.getInstance(ShippingInformationProviderImpl.class);
            provider.setHandler(handler);
            information.addShippingInformationProvider(provider);
        }
        app.setNamedObject("shippingInformationProvider", information);

        // The calculator provider is the injector singleton, so each app type names the same
        // object that the component map holds.
        app.setNamedObject("shippingChargeCalculatorProvider", injector.getInstance(ShippingChargeCalculatorProviderImpl.class));
        app.setNamedObject("shippingBucketComposerProvider", injector.getInstance(ShippingBucketComposerProviderImpl.class));
        // The multi-bucket composer needs freight classes, region resolution and a bucket
        // comparator; the single-bucket composer needs only the region resolver.
        ShippingBucketComposerImpl composer = injector.getInstance(ShippingBucketComposerImpl.class);
        composer.setFreightClassRepository(freightClasses);
        composer.setRegionResolver(regionResolver);
        composer.setShippingBucketComparator(injector.getInstance(ShippingBucketComparator.class));
        app.setNamedObject("shippingBucketComposer", composer);
        SingleShippingBucketComposer singleComposer = injector.getInstance(SingleShippingBucketComposer.class);
        singleComposer.setRegionResolver(regionResolver);
        app.setNamedObject("singleShippingBucketComposer", singleComposer);
    }

    /**
     * Shared setup for every rule executor: the common object mapper, rule repository and engine,
     * and a rule package of PACKAGE plus the lowercased action type, e.g. "BucketOverride" gives
     * PACKAGE_PREFIX + ".bucketoverride". Registration comes after the setters, so the
     * administrator only receives configured executors.
     */
    private static void executor(AbstractRuleExecutor executor, String actionType,
                    ShippingRuleObjectMapperImpl objectMapper, RuleRepositoryImpl ruleRepository, ShippingEngineImpl engine,
                    RuleExecutorAdministrator administrator) {
        executor.setObjectMapper(objectMapper);
        executor.setRulePackageIdentifier(PACKAGE + actionType.toLowerCase());
        executor.setRuleRepository(ruleRepository);
        executor.setShippingEngine(engine);
        administrator.addRuleExecutor(executor);
    }
}
