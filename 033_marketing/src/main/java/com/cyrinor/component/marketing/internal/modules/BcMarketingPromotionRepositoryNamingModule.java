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
        bind(AdditionalContentMgr.class).to(AdditionalContentMgrImpl.class).in(Singleton.class);

        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(),
                        BusinessObjectExtensionFactory.class);
        factories.addBinding().to(PromotionBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionCodeBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionCodeGroupBORepositoryExtensionFactory.class);
        factories.addBinding().to(RebateBORepositoryExtensionFactory.class);
        factories.addBinding().to(PromotionBOCampaignExtensionFactory.class);
        factories.addBinding().to(CampaignBORepositoryExtensionFactory.class);

        // the handlers of the extension points of promotions, promotion codes and code groups, by their IDs
        Multibinder.newSetBinder(binder(), PromotionBOAccessibilityHandler.class, Names.named("isAccessible"))
                        .addBinding().to(PromotionBOAccessibilityHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionBOHasExpiredHandler.class, Names.named("hasExpired"))
                        .addBinding().to(PromotionBOHasExpiredHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionBOIsActiveHandler.class, Names.named("isActive"))
                        .addBinding().to(PromotionBOIsActiveHandlerImpl.class);
        Multibinder.newSetBinder(binder(), PromotionCodeBOIsActiveHandler.class, Names.named("isActive"))
                        .addBinding().to(PromotionCodeBOIsActiveHandlerImpl.class);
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
        requestInjection(new Object()
        {
            @Inject
            void registerAuditReferences(ComponentMgr componentMgr)
            {
                AuditObjectRefProviderRegistry registry = componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry");
                registry.addObjectRefProvider("reference", Promotion.class, new AuditPromotionRefProvider());
                registry.addObjectRefProvider("reference", Campaign.class, new AuditCampaignRefProvider());
            }
        });

        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        components.addBinding("UserGroupParentGroupsCache").toInstance(new LRUHashMap<>("UserGroupParentGroupsCache"));
        components.addBinding("UserGroupAssignmentsCache").toInstance(new LRUHashMap<>("UserGroupAssignmentsCache"));
        components.addBinding("promotionActionDescriptorRegistry").to(ActionDescriptorRegistryImpl.class).in(Singleton.class);
        components.addBinding(RebateFilterObjectAssignmentConditionCache.class.getSimpleName())
                        .to(RebateFilterObjectAssignmentConditionCache.class).in(Singleton.class);
        components.addBinding(RebateFilterObjectAssignmentActionCache.class.getSimpleName())
                        .to(RebateFilterObjectAssignmentActionCache.class).in(Singleton.class);
        components.addBinding(ApplicationExclusionGroupCache.class.getSimpleName())
                        .to(ApplicationExclusionGroupCache.class).in(Singleton.class);
        components.addBinding(RebateFilterGroupObjectIteratorCache.class.getSimpleName())
                        .to(RebateFilterGroupObjectIteratorCache.class).in(Singleton.class);
        components.addBinding("promotionCodeRepository").toProvider(() -> codeRepository()).in(Singleton.class);
        components.addBinding("promotionCodeGroupRepository").toProvider(() -> codeGroupRepository()).in(Singleton.class);
        components.addBinding("PromotionCodeBasketHelper").toProvider(() -> codeBasketHelper()).in(Singleton.class);
        components.addBinding("UserGroupPromotionCache").to(UserGroupPromotionCacheProviderImpl.class).in(Singleton.class);
        components.addBinding("ApplicablePromotionProvider").to(ApplicablePromotionProviderImpl.class).in(Singleton.class);
        components.addBinding("NextApplicablePromotionProvider").to(NextApplicablePromotionProviderImpl.class).in(Singleton.class);
    }

    /** The domain of the promotion codes and code groups: that of the current application. */
    private static final DomainProvider CODE_DOMAIN = () -> ((Application)AppContextUtil.getCurrentAppContext()
                    .getVariable("Application")).getDomain();

    private static PromotionCodeRepository codeRepository()
    {
        PromotionCodeRepository repository = new PromotionCodeRepositoryImpl();
        repository.setDomainProvider(CODE_DOMAIN);
        return repository;
    }

    /** The customer deletion chain's handler that anonymizes the code assignments of the customer's users. */
    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> anonymizePromotionCodes(AnonymizePromotionCodesCustomerDeletionHandler handler)
    {
        return new HandlerDefinition<>("AnonymizePromotionCodes", handler, 600);
    }

    private static PromotionCodeBasketHelper codeBasketHelper()
    {
        PromotionCodeBasketHelper helper = new PromotionCodeBasketHelperImpl();
        helper.setPromotionCodeRepository(
                        AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository"));
        return helper;
    }

    private static PromotionCodeGroupRepository codeGroupRepository()
    {
        PromotionCodeGroupRepositoryImpl repository = new PromotionCodeGroupRepositoryImpl();
        repository.setDomainProvider(CODE_DOMAIN);
        repository.setPromotionCodeRepository(
                        AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository"));
        return repository;
    }
}
