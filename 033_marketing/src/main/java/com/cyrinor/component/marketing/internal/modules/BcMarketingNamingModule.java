/*
 * Registers the marketing component's Guice bindings when the injector calls configure(). Managers
 * and several providers go through helper methods inherited from AbstractNamingModule, and the
 * rest go through plain bind(). Some providers are paired with an implementation class literal,
 * others only with a fully qualified class-name string. Multibinder declares sets for user group
 * types, email marketing provider definitions and remote URL converters. The email marketing set
 * gets no elements here, yet it can still be injected: it is empty until another module
 * contributes. Guice gathers every binding before resolving any, so the order of statements
 * carries no dependency between them.
 */
package com.cyrinor.component.marketing.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObjectProvider;
import com.cyrinor.beehive.core.capi.user.UserGroupType;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestSequenceProvider;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.campaign.CampaignUserGroupProvider;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupProvider;
import com.cyrinor.component.marketing.capi.code.PromotionCodeIncrementRedemptionHandler;
import com.cyrinor.component.marketing.capi.content.ReferencedMarketingContentWOProvider;
import com.cyrinor.component.marketing.capi.coupon.CouponCodeProvider;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProviderDefinition;
import com.cyrinor.component.marketing.capi.pagelet.ReferencedPageletRefOOProvider;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidator;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotionMgr;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateInitializer;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusProvider;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupKeyToUserGroupMappingProvider;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupParentGroupsCacheProvider;
import com.cyrinor.component.marketing.capi.webanalytics.WebAnalyticsMgr;
import com.cyrinor.component.marketing.internal.abtest.ABTestConfigurationMgrImpl;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupProviderImpl;
import com.cyrinor.component.marketing.internal.abtest.ABTestMgrImpl;
import com.cyrinor.component.marketing.internal.abtest.ABTestSequenceProviderImpl;
import com.cyrinor.component.marketing.internal.abtest.ABTestUserGroupType;
import com.cyrinor.component.marketing.internal.affiliate.AffiliateMgrImpl;
import com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountMgrImpl;
import com.cyrinor.component.marketing.internal.campaign.CampaignRefOOProvider;
import com.cyrinor.component.marketing.internal.campaign.CampaignUserGroupProviderImpl;
import com.cyrinor.component.marketing.internal.campaign.CampaignUserGroupType;
import com.cyrinor.component.marketing.internal.campaign.CampaignWOProvider;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupProviderImpl;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupRefOOProvider;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupWOProvider;
import com.cyrinor.component.marketing.internal.code.PromotionCodeIncrementRedemptionHandlerImpl;
import com.cyrinor.component.marketing.internal.code.PromotionCodeWOProvider;
import com.cyrinor.component.marketing.internal.common.WebAttributeHandler;
import com.cyrinor.component.marketing.internal.common.WebAttributeHandlerImpl;
import com.cyrinor.component.marketing.internal.coupon.StandardCouponCodeProviderImpl;
import com.cyrinor.component.marketing.internal.emailmarketing.EmailMarketingMgrImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionUserGroupProviderImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionUserGroupType;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentStrategy;
import com.cyrinor.component.marketing.internal.promotion.calculation.compiler.PromotionCalculationMgrImpl;
import com.cyrinor.component.marketing.internal.promotion.code.PromotionCodeAddToBasketValidatorImpl;
import com.cyrinor.component.marketing.internal.promotion.compiler.CompiledPromotionMgrImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.InclusionsExclusionsEvaluator;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.InclusionsExclusionsEvaluatorImpl;
import com.cyrinor.component.marketing.internal.promotion.template.PromotionTemplateInitializerImpl;
import com.cyrinor.component.marketing.internal.promotion.template.PromotionTemplateMgrImpl;
import com.cyrinor.component.marketing.internal.promotioncodesearch.PromotionCodeStatusProviderImpl;
import com.cyrinor.component.marketing.internal.rebate.PromotionRefOOProvider;
import com.cyrinor.component.marketing.internal.rebate.PromotionWOProvider;
import com.cyrinor.component.marketing.internal.rebate.RebateMgrImpl;
import com.cyrinor.component.marketing.internal.rebate.ReferencedPromotionWOProvider;
import com.cyrinor.component.marketing.internal.usergroup.UserGroupKeyToUserGroupMappingProviderImpl;
import com.cyrinor.component.marketing.internal.usergroup.UserGroupParentGroupsCacheProviderImpl;
import com.cyrinor.component.marketing.internal.webanalytics.WebAnalyticsMgrImpl;
import com.cyrinor.component.pmc.capi.pagelet.PageletWOProvider;

import javax.inject.Singleton;

/**
 * Configures Marketing Bindings.
 */
public class BcMarketingNamingModule extends AbstractNamingModule {

    /**
     * Runs while the injector is being built. A key bound twice in one injector with conflicting
     * targets makes Guice fail injector creation, so check other installed modules before adding a
     * key here.
     */
    @Override
    protected void configure() {

        // Each manager interface maps to one implementation in Singleton scope. Every injection
        // point in the injector therefore shares that one instance, and any mutable state it holds
        // is seen by all callers.
        bindManager(ABTestConfigurationMgr.class).to(ABTestConfigurationMgrImpl.class).in(Singleton.class);
        bindManager(ABTestMgr.class).to(ABTestMgrImpl.class).in(Singleton.class);
        bindManager(AffiliateMgr.class).to(AffiliateMgrImpl.class).in(Singleton.class);
        bindManager(BonusPointAccountMgr.class).to(BonusPointAccountMgrImpl.class).in(Singleton.class);
        bindManager(EmailMarketingMgr.class).to(EmailMarketingMgrImpl.class).in(Singleton.class);
        bindManager(RebateMgr.class).to(RebateMgrImpl.class).in(Singleton.class);
        bindManager(WebAnalyticsMgr.class).to(WebAnalyticsMgrImpl.class).in(Singleton.class);
        bindManager(PromotionCalculationMgr.class).to(PromotionCalculationMgrImpl.class).in(Singleton.class);
        bindManager(CompiledPromotionMgr.class).to(CompiledPromotionMgrImpl.class).in(Singleton.class);

        // The implementation is given as a class-name string, not a class literal, so the compiler
        // does not link the two. Renaming or moving CampaignPO_RefOOProvider leaves this string
        // unchanged, and it must be matched by hand.
        bindProvider(CampaignRefOOProvider.class,
                     "com.cyrinor.component.marketing.internal.campaign.CampaignPO_RefOOProvider").in(Singleton.class);
        bindProvider(CampaignWOProvider.class,
                     "com.cyrinor.component.marketing.internal.campaign.CampaignPO_WOProvider").in(Singleton.class);
        // This form names the implementation by class literal, so the compiler checks that
        // StandardCouponCodeProviderImpl exists, unlike the string-named forms around it.
        bindProvider(CouponCodeProvider.class).to(StandardCouponCodeProviderImpl.class).in(Singleton.class);
        // The imported interface ties this module to the pmc component at compile time. The string
        // points into that component's internal package without any compile-time check.
        bindProvider(PageletWOProvider.class,
                     "com.cyrinor.component.pmc.internal.pagelet.PageletPO_WOProvider").in(Singleton.class);
        bindProvider(PromotionCodeGroupProvider.class).to(PromotionCodeGroupProviderImpl.class).in(Singleton.class);
        bindProvider(PromotionCodeGroupRefOOProvider.class,
                     "com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO_RefOOProvider")
                          .in(Singleton.class);
        bindProvider(PromotionCodeGroupWOProvider.class,
                     "com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO_WOProvider")
                          .in(Singleton.class);
        bindProvider(PromotionCodeWOProvider.class,
                     "com.cyrinor.component.marketing.internal.code.PromotionCodePO_WOProvider").in(Singleton.class);
        // PromotionRefOOProvider is registered twice, once with this string and once with the
        // PromotionPO string on the next statement. Only the string tells the two statements
        // apart, so review both together when changing either.
        bindProvider(PromotionRefOOProvider.class,
                     "com.cyrinor.component.marketing.internal.rebate.ReferencedPromotion_RefOOProvider")
                          .in(Singleton.class);
        bindProvider(PromotionRefOOProvider.class,
                     "com.cyrinor.component.marketing.internal.rebate.PromotionPO_RefOOProvider").in(Singleton.class);
        bindProvider(ReferencedPageletRefOOProvider.class,
                     "com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet_RefOOProvider")
                          .in(Singleton.class);
        bindProvider(PromotionWOProvider.class,
                     "com.cyrinor.component.marketing.internal.rebate.PromotionPO_WOProvider").in(Singleton.class);
        // Unlike the two-argument calls, this one also passes a qualifier built by named() and
        // routes the binding to ReferencedMarketingContentWOProvider. The same literal appears as
        // both the second argument and the qualifier, so both copies must change in step.
        bindProvider(WebObjectProvider.class,
                     "com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet_WOProvider",
                     named("com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet_WOProvider"))
                          .to(ReferencedMarketingContentWOProvider.class).in(Singleton.class);
        bindProvider(ReferencedPromotionWOProvider.class,
                     "com.cyrinor.component.marketing.internal.rebate.ReferencedPromotion_WOProvider")
                          .in(Singleton.class);
        // The group provider goes through bindProvider, while the sequence provider on the next
        // statement uses plain bind(). Both are in Singleton scope, so one instance of each serves
        // the whole injector.
        bindProvider(ABTestGroupProvider.class).to(ABTestGroupProviderImpl.class).in(Singleton.class);

        // A/B TEST
        bind(ABTestSequenceProvider.class).to(ABTestSequenceProviderImpl.class).in(Singleton.class);
        // Declaring the set binder makes Set<UserGroupType> injectable. Other modules that call
        // newSetBinder for the same type add to the same set, so a consumer sees the union of all
        // contributions, not just the elements added below.
        final Multibinder<UserGroupType> userGroupTypes = Multibinder.newSetBinder(binder(), UserGroupType.class);
        // toInstance contributes the existing INSTANCE object itself. The set therefore holds the
        // same object that code reading ABTestUserGroupType.INSTANCE sees, and Guice does not
        // construct a new one.
        userGroupTypes.addBinding().toInstance(ABTestUserGroupType.INSTANCE);
        userGroupTypes.addBinding().toInstance(PromotionUserGroupType.INSTANCE);
        // With the A/B test, promotion and campaign types, this module adds three elements. In an
        // injector where no other module contributes, a consumer iterating the set sees exactly
        // those three.
        userGroupTypes.addBinding().toInstance(CampaignUserGroupType.INSTANCE);

        // EMAIL MARKETING
        // Multibinder mechanism to enable consumers to bind production implementations of EmailMarketingProviderDefinition
        Multibinder.newSetBinder(binder(), EmailMarketingProviderDefinition.class);

        // the A/B test parameters of the URLs of remote includes (the host's remote URL converters)
        Multibinder.newSetBinder(binder(), com.cyrinor.beehive.core.capi.template.RemoteURLConverter.class).addBinding()
                        .to(com.cyrinor.component.marketing.internal.abtest.ABTestRemoteURLConverter.class);

        // PROMOTION TEMPLATES
        bind(PromotionTemplateInitializer.class).to(PromotionTemplateInitializerImpl.class).in(Singleton.class);
        // Bound with plain bind() rather than bindManager(), like the initializer above it, so
        // this is the standard Guice key for the interface in Singleton scope.
        bind(PromotionTemplateMgr.class).to(PromotionTemplateMgrImpl.class).in(Singleton.class);


        // No scope is given, so Guice creates a fresh WebAttributeHandlerImpl for each injection
        // point and each provider call instead of sharing one. Adding .in(Singleton.class) would
        // make any state it holds shared across all users.
        bind(WebAttributeHandler.class).to(WebAttributeHandlerImpl.class);
        // Like the managers above, the promotion and campaign user group providers are singletons,
        // so each implementation is created at most once per injector.
        bind(PromotionUserGroupProvider.class).to(PromotionUserGroupProviderImpl.class).in(Singleton.class);
        bind(CampaignUserGroupProvider.class).to(CampaignUserGroupProviderImpl.class).in(Singleton.class);

        // Promotion Assignment Strategy for Pagelets
        bind(PageletPromotionAssignmentStrategy.class).in(Singleton.class);

        // Promotion Eligibility Evaluator
        bind(InclusionsExclusionsEvaluator.class).to(InclusionsExclusionsEvaluatorImpl.class);

        // Promotion Code Add To Basket Validator
        bind(PromotionCodeAddToBasketValidator.class).to(PromotionCodeAddToBasketValidatorImpl.class)
                .in(Singleton.class);

        // UserGroup Parent Groups
        bind(UserGroupParentGroupsCacheProvider.class).to(UserGroupParentGroupsCacheProviderImpl.class)
                .in(Singleton.class);

        // UserGroups groupKey -> ID
        bind(UserGroupKeyToUserGroupMappingProvider.class).to(UserGroupKeyToUserGroupMappingProviderImpl.class)
                .in(Singleton.class);

        // PromotionCodeIncrementRedemptionHandler
        bind(PromotionCodeIncrementRedemptionHandler.class).to(PromotionCodeIncrementRedemptionHandlerImpl.class)
                .in(Singleton.class);

        // Promotion Code Status Provider
        bind(PromotionCodeStatusProvider.class).to(PromotionCodeStatusProviderImpl.class).in(Singleton.class);
    }
}
