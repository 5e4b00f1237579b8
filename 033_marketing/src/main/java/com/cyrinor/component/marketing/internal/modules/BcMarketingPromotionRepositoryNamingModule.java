/*
 * Configures the marketing part's Guice bindings. It registers business object extension factories
 * in one multibound set, adds basket validation handlers, and adds named handler sets for the
 * extension points of promotions, codes and code groups. It also registers audit message producers
 * and the audit reference providers, and fills a String-to-Object map with caches, descriptor
 * registries and repositories keyed by name. Several map entries are built by static helpers that,
 * when first provided, fetch other components by name through the current application's
 * getNamedObject, so those names must be reachable then. The @ProvidesIntoSet methods add chain
 * handlers for order creation and customer deletion, and one anonymous repository extension
 * factory.
 */
package com.cyrinor.component.marketing.internal.modules;

import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Names;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.foundation.internal.content.AdditionalContentMgrImpl;
import com.cyrinor.component.marketing.capi.campaign.CampaignUserGroupProvider;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupKeyToUserGroupMappingProvider;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupParentGroupsCacheProvider;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;
import com.cyrinor.component.marketing.internal.cache.ApplicationExclusionGroupCache;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketHelperImpl;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.marketing.internal.extension.BasketBOPromotionCodeExtensionFactory;
import com.cyrinor.component.marketing.internal.extension.BasketBOPromotionExtensionFactory;
import com.cyrinor.component.marketing.internal.extension.OrderBOAppliedRebateExtensionFactory;
import com.cyrinor.component.marketing.internal.extension.BasketBOAppliedRebateExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.PromotionBOCustomerSegmentAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.campaign.CampaignBOCustomerSegmentAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestBOCustomerSegmentAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.capi.promotion.abtest.PromotionBOABTestExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.AffiliateProgramBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.BasketBOAffiliateExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.ORMAffiliatePartnerBORepositoryImpl;
import com.cyrinor.component.marketing.internal.affiliate.OrderBOAffiliateExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.PromotionBOAffiliatePartnerAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.PromotionBOAffiliateProgramAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.affiliate.handler.AffiliateBookingOrderCreationHandler;
import com.cyrinor.component.marketing.internal.assignment.customer.PromotionBOCustomerAssignmentExtensionFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateBORebateFilterGroupExtensionFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.internal.extension.OrderBOPromotionCodeExtensionFactory;
import com.cyrinor.component.marketing.internal.handlerchain.PromotionBudgetAccountTransactionOrderCreationHandler;
import com.cyrinor.component.marketing.internal.handlerchain.PromotionBudgetDeactivationOrderCreationHandler;
import com.cyrinor.component.marketing.internal.handlerchain.PromotionCodeRedeemOrderCreationHandler;
import com.cyrinor.component.marketing.internal.promotion.validation.common.BasketValidationPromotionCodeHandler;
import com.cyrinor.component.marketing.internal.promotion.validation.common.BasketValidationPromotionHandler;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.handlers.AnonymizePromotionCodesCustomerDeletionHandler;
import com.cyrinor.component.marketing.internal.code.PromotionCodeRepositoryImpl;
import com.cyrinor.component.marketing.internal.cache.RebateFilterGroupObjectIteratorCache;
import com.cyrinor.component.marketing.internal.cache.RebateFilterObjectAssignmentActionCache;
import com.cyrinor.component.marketing.internal.cache.RebateFilterObjectAssignmentConditionCache;
import com.cyrinor.component.marketing.internal.cache.UserGroupPromotionCacheProviderImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.ApplicablePromotionProviderImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.NextApplicablePromotionProviderImpl;
import com.cyrinor.component.marketing.internal.campaign.CampaignBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.campaign.CampaignUserGroupProviderImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionBOAccessibilityHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionBOCampaignExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.PromotionBOHasExpiredHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionBOIsActiveHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.PromotionCodeBOIsActiveHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionCodeBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.PromotionCodeGroupBOAccessibilityHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionCodeGroupBOIsActiveHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionCodeGroupBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.PromotionUserGroupProviderImpl;
import com.cyrinor.component.marketing.internal.promotion.RebateBORepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.action.ActionDescriptorRegistryImpl;
import com.cyrinor.component.marketing.internal.promotion.action.ActionRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.combination.PromotionCombinationEvaluatorImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.ConditionDescriptorRegistryImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.ConditionRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.message.DynamicMessageHandlerImpl;
import com.cyrinor.component.marketing.internal.promotion.restriction.RebateRestrictionRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.*;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.*;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import java.util.List;
import com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer.PromotionApplicationAssignmentAuditMessageProducer;
import com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer.PromotionAuditMessageProducer;
import com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer.PromotionBudgetPeriodAuditMessageProducer;
import com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer.PromotionNoteAuditMessageProducer;
import com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer.PromotionRebateAuditMessageProducer;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference.AuditCampaignRefProvider;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference.AuditPromotionRefProvider;
import com.cyrinor.component.marketing.internal.rebate.RebateMgrImpl;
import com.cyrinor.component.marketing.internal.usergroup.UserGroupKeyToUserGroupMappingProviderImpl;
import com.cyrinor.component.marketing.internal.usergroup.UserGroupParentGroupsCacheProviderImpl;
import com.cyrinor.component.promotion.capi.PromotionBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionBOHasExpiredHandler;
import com.cyrinor.component.promotion.capi.PromotionBOIsActiveHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeBOIsActiveHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOIsActiveHandler;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyCtnr;
import com.cyrinor.component.marketing.internal.assignment.MarketingAssignmentStrategyContainer;
import com.cyrinor.component.marketing.capi.affiliate.CurrentAffiliateBOProvider;
import com.cyrinor.component.marketing.internal.affiliate.CurrentAffiliateBOProviderImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stands for 033_marketing's missing component files, beside its naming module BcMarketingNamingModule: the
 * repository and campaign extensions of business objects, the handlers of the promotion extension points, the
 * additional content manager and the application's components that the repositories look up by name.
 */
public class BcMarketingPromotionRepositoryNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // The Singleton scope gives one AdditionalContentMgrImpl per injector for every request of
        // AdditionalContentMgr.
        bind(AdditionalContentMgr.class).to(AdditionalContentMgrImpl.class).in(Singleton.class);

        // Bindings that other modules add to the same BusinessObjectExtensionFactory set are
        // merged with these, and so is the factory returned by the @ProvidesIntoSet method further
        // down.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(),
                        BusinessObjectExtensionFactory.class);
        // These are class bindings, so Guice constructs each factory and fills its @Inject
        // members. Being unscoped, a factory may be constructed anew each time the set is
        // provided.
        factories.addBinding().to(PromotionBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionCodeBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionCodeGroupBORepositoryExtensionFactory.class);
        factories.addBinding().to(RebateBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionBOCampaignExtensionFactory.class);
        factories.addBinding().to(CampaignBORepositoryExtensionFactory.class);
        factories.addBinding().to(BasketBOPromotionCodeExtensionFactory.class);
        // The basket promotion extension whose isApplicable rejects any promotion with a
        // HiddenGiftDiscount action, and otherwise requires the promotion to be active and
        // accessible.
        factories.addBinding().to(BasketBOPromotionExtensionFactory.class);
        // The order extension that builds applied rebates from the order's discount items, with
        // rebates looked up through the current repository context.
        factories.addBinding().to(OrderBOAppliedRebateExtensionFactory.class);
        // Bound by class, so the factory's injected PromotionCodeIncrementRedemptionHandler is set
        // before it creates any extension; the extensions it creates receive that handler.
        factories.addBinding().to(OrderBOPromotionCodeExtensionFactory.class);
        factories.addBinding().to(BasketBOAppliedRebateExtensionFactory.class);
        factories.addBinding().to(PromotionBOCustomerSegmentAssignmentExtensionFactory.class);
        factories.addBinding().to(CampaignBOCustomerSegmentAssignmentExtensionFactory.class);
        factories.addBinding().to(ABTestBOCustomerSegmentAssignmentExtensionFactory.class);
        factories.addBinding().to(ABTestBORepositoryExtensionFactory.class);
        factories.addBinding().to(AffiliateProgramBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionBOAffiliatePartnerAssignmentExtensionFactory.class);
        factories.addBinding().to(PromotionBOCustomerAssignmentExtensionFactory.class);
        factories.addBinding().to(RebateBORebateFilterGroupExtensionFactory.class);
        // the factories that name no extension ID, under the ID that their extensions bear (their members injected)
        factories.addBinding().toInstance(new OrderBOAffiliateExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "Affiliate";
            }
        });
        // Returns the same ID string "Affiliate" as the order factory above; each anonymous
        // subclass holds its own literal, so the two do not follow each other if one is edited.
        factories.addBinding().toInstance(new BasketBOAffiliateExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "Affiliate";
            }
        });
        // The promotion-to-affiliate-program assignment factory, registered under
        // "AffiliateProgram".
        factories.addBinding().toInstance(new PromotionBOAffiliateProgramAssignmentExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "AffiliateProgram";
            }
        });
        // The promotion A/B test factory, registered under "ABTest"; like the three above, it is a
        // shared fixed instance.
        factories.addBinding().toInstance(new PromotionBOABTestExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "ABTest";
            }
        });
        // newSetBinder on the same type contributes to the same set on each call, so both
        // validation handlers end up in one BasketValidationHandler set.
        Multibinder.newSetBinder(binder(), BasketValidationHandler.class).addBinding().to(BasketValidationPromotionCodeHandler.class);
        Multibinder.newSetBinder(binder(), BasketValidationHandler.class).addBinding().to(BasketValidationPromotionHandler.class);

        // the handlers of the extension points of promotions, promotion codes and code groups, by their IDs
        Multibinder.newSetBinder(binder(), PromotionBOAccessibilityHandler.class, Names.named("isAccessible"))
                        .addBinding().to(PromotionBOAccessibilityHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionBOHasExpiredHandler.class, Names.named("hasExpired"))
                        .addBinding().to(PromotionBOHasExpiredHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionBOIsActiveHandler.class, Names.named("isActive"))
                        .addBinding().to(PromotionBOIsActiveHandlerImpl.class);
        // The name "isActive" is also used for promotions above, but the handler type differs. A
        // multibinding key is type plus name, so these are separate sets.
        Multibinder.newSetBinder(binder(), PromotionCodeBOIsActiveHandler.class, Names.named("isActive"))
                        .addBinding().to(PromotionCodeBOIsActiveHandlerImpl.class);
        // Like "isActive", the name "isAccessible" is shared with the promotion handler set; the
        // two sets stay apart by type.
        Multibinder.newSetBinder(binder(), PromotionCodeGroupBOAccessibilityHandler.class, Names.named("isAccessible"))
                        .addBinding().to(PromotionCodeGroupBOAccessibilityHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionCodeGroupBOIsActiveHandler.class, Names.named("isActive"))
                        .addBinding().to(PromotionCodeGroupBOIsActiveHandlerImpl.class);

        // the audit message producers of promotions, their rebates, notes, budget periods and assignments
        Multibinder<AbstractPayloadAuditMessageProducer> producers = Multibinder.newSetBinder(binder(),
                        AbstractPayloadAuditMessageProducer.class);
        producers.addBinding().to(PromotionAuditMessageProducer.class);
        producers.addBinding().to(PromotionRebateAuditMessageProducer.class);
        producers.addBinding().to(PromotionNoteAuditMessageProducer.class);
        producers.addBinding().to(PromotionBudgetPeriodAuditMessageProducer.class);
        producers.addBinding().to(PromotionApplicationAssignmentAuditMessageProducer.class);
        // requestInjection makes Guice call the @Inject method of this anonymous object once, at
        // injector creation. That is when the two audit reference providers are registered, so
        // ComponentMgr must be injectable by then.
        requestInjection(new Object()
        {
            @Inject
            void registerAuditReferences(ComponentMgr componentMgr)
            {
                // The registry is a global component looked up by the name
                // "AuditObjectRefProviderRegistry", not an injected binding.
                AuditObjectRefProviderRegistry registry = componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry");
                // Both providers are registered under the key "reference" and are told apart by
                // the class they handle: Promotion here, Campaign on the next line.
                registry.addObjectRefProvider("reference", Promotion.class, new AuditPromotionRefProvider());
                registry.addObjectRefProvider("reference", Campaign.class, new AuditCampaignRefProvider());
            }
        });

        // the assignment strategies of pagelets to promotions, campaigns and A/B test groups, by the cartridge's name
        MapBinder.newMapBinder(binder(), String.class, AssignmentStrategyCtnr.class).addBinding("bc_marketing")
                        .to(MarketingAssignmentStrategyContainer.class).in(Singleton.class);
        // One CurrentAffiliateBOProviderImpl per injector serves every request of
        // CurrentAffiliateBOProvider.
        bind(CurrentAffiliateBOProvider.class).to(CurrentAffiliateBOProviderImpl.class).in(Singleton.class);
        // Components keyed by name. Because this module does not permit duplicates, a second
        // binding of the same key from any module fails injector creation.
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        // Two separate LRUHashMap instances, each named after its key. As fixed instances, they
        // are shared by everyone who gets the map.
        components.addBinding("UserGroupParentGroupsCache").toInstance(new LRUHashMap<>("UserGroupParentGroupsCache"));
        components.addBinding("UserGroupAssignmentsCache").toInstance(new LRUHashMap<>("UserGroupAssignmentsCache"));
        // The registry is built by actionDescriptors() on first request and reused afterwards
        // because of the Singleton scope.
        components.addBinding("promotionActionDescriptorRegistry").toProvider(() -> actionDescriptors()).in(Singleton.class);
        components.addBinding("promotionConditionDescriptorRegistry").toProvider(() -> conditionDescriptors()).in(Singleton.class);
        // Unscoped, so a new PromotionCombinationEvaluatorImpl is constructed each time this entry
        // is provided.
        components.addBinding("promotionCombinationEvaluator").to(PromotionCombinationEvaluatorImpl.class);
        // Unscoped provider: every provision creates a new RebateFilterGroupRepositoryImpl with
        // the domain read from the application that is current at that moment. For example,
        // provision under two different application contexts gives two repositories with two
        // different domains.
        components.addBinding("rebateFilterGroupRepository").toProvider(() -> new RebateFilterGroupRepositoryImpl(CODE_DOMAIN.getDomain()));
        components.addBinding("promotionActionRepository").to(ActionRepositoryImpl.class).in(Singleton.class);
        components.addBinding("promotionConditionRepository").to(ConditionRepositoryImpl.class).in(Singleton.class);
        // dynamicMessageHandler() fetches "promotionConditionDescriptorRegistry" and
        // "promotionConditionRepository" by name. Both must be reachable through the current
        // application's getNamedObject when this entry is first provided.
        components.addBinding("dynamicMessageHandler").toProvider(() -> dynamicMessageHandler()).in(Singleton.class);
        // The restriction repository gets CODE_DOMAIN, a provider rather than a fixed domain.
        components.addBinding("RebateRestrictionRepository").toProvider(() -> restrictionRepository()).in(Singleton.class);
        // Keyed by the class's simple name, so renaming the class changes the key that any lookup
        // must use; the same holds for the next three caches.
        components.addBinding(RebateFilterObjectAssignmentConditionCache.class.getSimpleName())
                        .to(RebateFilterObjectAssignmentConditionCache.class).in(Singleton.class);
        components.addBinding(RebateFilterObjectAssignmentActionCache.class.getSimpleName())
                        .to(RebateFilterObjectAssignmentActionCache.class).in(Singleton.class);
        components.addBinding(ApplicationExclusionGroupCache.class.getSimpleName())
                        .to(ApplicationExclusionGroupCache.class).in(Singleton.class);
        components.addBinding(RebateFilterGroupObjectIteratorCache.class.getSimpleName())
                        .to(RebateFilterGroupObjectIteratorCache.class).in(Singleton.class);
        // Built once by codeRepository(); the code basket helper and the code group repository
        // both fetch this entry by the name "promotionCodeRepository".
        components.addBinding("promotionCodeRepository").toProvider(() -> codeRepository()).in(Singleton.class);
        components.addBinding("promotionCodeGroupRepository").toProvider(() -> codeGroupRepository()).in(Singleton.class);
        // codeBasketHelper() needs "promotionCodeRepository" reachable by name through the current
        // application when this entry is first provided.
        components.addBinding("PromotionCodeBasketHelper").toProvider(() -> codeBasketHelper()).in(Singleton.class);
        // The user-group promotion cache and the two applicable-promotion providers are singletons
        // bound by class, so Guice constructs them and injects their members.
        components.addBinding("UserGroupPromotionCache").to(UserGroupPromotionCacheProviderImpl.class).in(Singleton.class);
        components.addBinding("ApplicablePromotionProvider").to(ApplicablePromotionProviderImpl.class).in(Singleton.class);
        components.addBinding("NextApplicablePromotionProvider").to(NextApplicablePromotionProviderImpl.class).in(Singleton.class);
    }

    /** The domain of the promotion codes and code groups: that of the current application. */
    private static final DomainProvider CODE_DOMAIN = () -> ((Application)AppContextUtil.getCurrentAppContext()
                    .getVariable("Application")).getDomain();

    /** The promotion actions that the part defines (the component file's descriptors). */
    private static ActionDescriptorRegistryImpl actionDescriptors()
    {
        ActionDescriptorRegistryImpl registry = new ActionDescriptorRegistryImpl();
        // List.of fixes the order in which the thirteen descriptors are added, each as a new
        // instance. HiddenGiftDiscount is among them, and its ID is the action that
        // BasketBOPromotionExtensionImpl checks to rule a promotion out.
        for (ActionDescriptor descriptor : List.of(new ItemValueOffDiscount(), new ItemPercentageOffDiscount(),
                        new ItemTargetPriceDiscount(), new OrderValueOffDiscount(), new OrderPercentageOffDiscount(),
                        new ShippingValueOffDiscount(), new ShippingPercentageOffDiscount(),
                        new ShippingTargetPriceDiscount(), new FreeGiftDiscount(), new HiddenGiftDiscount(),
                        new GiftWrapValueOffDiscount(), new GiftWrapPercentageOffDiscount(), new GiftWrapTargetPriceDiscount()))
        {
            registry.addActionDescriptor(descriptor);
        }
        return registry;
    }

    /** The promotion conditions and operators that the part defines. */
    private static ConditionDescriptorRegistryImpl conditionDescriptors()
    {
        ConditionDescriptorRegistryImpl registry = new ConditionDescriptorRegistryImpl();
        // Eighteen condition descriptors, added in list order. The first two, OperatorAndCondition
        // and OperatorOrCondition, are operators; the rest are order, item, payment, time and
        // customer conditions.
        for (ConditionDescriptor descriptor : List.of(new OperatorAndCondition(), new OperatorOrCondition(),
                        new OrderMinValueCondition(), new OrderMinNumberOfProductsCondition(),
                        new OrderShippingMethodCondition(), new OrderShippingRegionCondition(), new ItemMinCountCondition(),
                        new ItemMinPriceCondition(), new ItemMinPurchaseAmountCondition(), new ItemMinQuantityCondition(),
                        new ItemInclusionsExclusionsCondition(), new ItemShippingMethodCondition(),
                        new ItemShippingRegionCondition(), new PaymentMethodCondition(), new ActivationTimeCondition(),
                        new CustomerFirstPurchaseCondition(), new CustomerFirstPurchasePerMonthCondition(),
                        new CustomerFirstPurchaseSinceDateCondition()))
        {
            registry.addConditionDescriptor(descriptor);
        }
        return registry;
    }

    private static DynamicMessageHandlerImpl dynamicMessageHandler()
    {
        DynamicMessageHandlerImpl handler = new DynamicMessageHandlerImpl();
        // The registry and the repository are looked up by name at provision time rather than
        // injected, so the handler gets whatever the application returns for those names at that
        // moment.
        handler.setConditionDescriptorRegistry(AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("promotionConditionDescriptorRegistry"));
        handler.setConditionRepository(AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("promotionConditionRepository"));
        return handler;
    }

    private static RebateRestrictionRepositoryImpl restrictionRepository()
    {
        RebateRestrictionRepositoryImpl repository = new RebateRestrictionRepositoryImpl();
        // Gets the same CODE_DOMAIN as the code and code group repositories, so all three resolve
        // to the current application's domain.
        repository.setPromotionDomainProvider(CODE_DOMAIN);
        return repository;
    }

    private static PromotionCodeRepository codeRepository()
    {
        PromotionCodeRepository repository = new PromotionCodeRepositoryImpl();
        // setDomainProvider receives CODE_DOMAIN, so the repository gets a provider that reads the
        // current application's domain on each getDomain() call, not a domain fixed at creation.
        repository.setDomainProvider(CODE_DOMAIN);
        return repository;
    }

    /** The customer deletion chain's handler that anonymizes the code assignments of the customer's users. */
    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> anonymizePromotionCodes(AnonymizePromotionCodesCustomerDeletionHandler handler)
    {
        // Guice injects the handler argument and adds this definition to the set of
        // HandlerDefinition<CustomerDeletionContext>. It is named "AnonymizePromotionCodes" and
        // numbered 600.
        return new HandlerDefinition<>("AnonymizePromotionCodes", handler, 600);
    }

    /** The order creation chain's handlers of codes and budgets: after the order has its document number. */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> promotionCodeRedeem(PromotionCodeRedeemOrderCreationHandler handler)
    {
        // The order creation handlers here carry 530, 540, 550 and 560, in steps of ten, leaving
        // gaps between them. Code redemption has the lowest of the four.
        return new HandlerDefinition<>("PromotionCodeRedeem", handler, 530);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> promotionBudgetAccountTransaction(PromotionBudgetAccountTransactionOrderCreationHandler handler)
    {
        // The budget account transaction handler, numbered 540 between code redemption and budget
        // deactivation.
        return new HandlerDefinition<>("PromotionBudgetAccountTransaction", handler, 540);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> promotionBudgetDeactivation(PromotionBudgetDeactivationOrderCreationHandler handler)
    {
        // The budget deactivation handler, numbered 550; the affiliate booking follows at 560.
        return new HandlerDefinition<>("PromotionBudgetDeactivation", handler, 550);
    }

    /** The order creation chain's handler that books the order's item subtotal to its affiliate partner and program. */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> affiliateBooking(AffiliateBookingOrderCreationHandler handler)
    {
        // The handler argument is injected by Guice, like the other @ProvidesIntoSet methods.
        return new HandlerDefinition<>("AffiliateBooking", handler, 560);
    }

    /** The repository extension AffiliatePartnerBORepository (whose factory no file holds): the partners of the
        affiliate manager. */
    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory affiliatePartnerBORepository()
    {
        // The raw return type matches the element type of the BusinessObjectExtensionFactory set
        // in configure, so @ProvidesIntoSet puts this factory in that same set. The method is
        // unscoped, so each provision of the set creates a new anonymous factory.
        return new AbstractDomainRepositoryBOExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "AffiliatePartnerBORepository";
            }

            @Override
            public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
            {
                // getExtensionID() is passed to the extension, so the extension carries the same
                // ID that the factory reports.
                return new ORMAffiliatePartnerBORepositoryImpl(getExtensionID(), repository);
            }
        };
    }

    private static PromotionCodeBasketHelper codeBasketHelper()
    {
        PromotionCodeBasketHelper helper = new PromotionCodeBasketHelperImpl();
        // The code repository is fetched by name when the helper is first provided, rather than
        // built here, so the helper and the map entry "promotionCodeRepository" refer to what the
        // application returns for that name.
        helper.setPromotionCodeRepository(
                        AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository"));
        return helper;
    }

    private static PromotionCodeGroupRepository codeGroupRepository()
    {
        PromotionCodeGroupRepositoryImpl repository = new PromotionCodeGroupRepositoryImpl();
        repository.setDomainProvider(CODE_DOMAIN);
        // Like the basket helper, the code group repository takes the code repository by the name
        // "promotionCodeRepository" at first provision; its domain comes from CODE_DOMAIN.
        repository.setPromotionCodeRepository(
                        AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository"));
        return repository;
    }
}
