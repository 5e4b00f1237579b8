/*
 * Wires the basket approval into Guice. It declares an approval listener set that gets no bindings
 * here, binds the approval item data resolver of standard orders, provides a single rule provider
 * holding three rules, and adds a basket approval extension factory with the ID Approval. The
 * factory is created by hand, so its injected fields are filled with injectMembers before it goes
 * into the set of extension factories.
 */
package com.cyrinor.component.approval.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.approval.capi.business.basic.ApprovalListener;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRuleProvider;
import com.cyrinor.component.approval.capi.service.basic.AbstractApprovalItemDataResolver;
import com.cyrinor.component.approval.internal.basket.BasketBOApprovalExtensionFactory;
import com.cyrinor.component.approval.internal.rule.ApprovalRequiredRuleProviderImpl;
import com.cyrinor.component.approval.internal.rule.BudgetThresholdApprovalRule;
import com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule;
import com.cyrinor.component.approval.internal.rule.SubscriptionApprovalRule;
import com.cyrinor.component.approval.internal.service.basic.StandardOrderApprovalDataResolver;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

/**
 * Stands for the missing component files of the basket approval: the approval item data resolver of baskets, the
 * approval listeners (none in the tree), the approval required rules of the rule provider, and the extension
 * "Approval" of baskets.
 */
public class BcOrderApprovalNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Declares the listener set without adding to it. Injecting Set<ApprovalListener> then
        // gives an empty set, and changing an approval's status notifies nobody here.
        Multibinder.newSetBinder(binder(), ApprovalListener.class);
        // The TypeLiteral keeps the wildcard type, so this set matches the
        // Set<AbstractApprovalItemDataResolver<?>> that ApprovalItemResolver injects.
        Multibinder.newSetBinder(binder(), new TypeLiteral<AbstractApprovalItemDataResolver<?>>() {})
                        .addBinding().to(StandardOrderApprovalDataResolver.class);
    }

    /**
     * As a singleton, every injection of the rule provider shares one instance, and the three
     * rules are added to it only once.
     */
    @Provides
    @Singleton
    ApprovalRequiredRuleProvider approvalRequiredRuleProvider()
    {
        ApprovalRequiredRuleProvider provider = new ApprovalRequiredRuleProviderImpl();
        provider.addApprovalRequiredRule(new SingleOrderThresholdApprovalRule());
        provider.addApprovalRequiredRule(new BudgetThresholdApprovalRule());
        provider.addApprovalRequiredRule(new SubscriptionApprovalRule());
        return provider;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory basketApproval(Injector injector)
    {
        // The anonymous subclass fixes the extension ID to Approval, the name under which baskets
        // expose the extension.
        BasketBOApprovalExtensionFactory factory = new BasketBOApprovalExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "Approval";
            }
        };
        // Without this call the factory's approval item resolver and listener set would stay null
        // and be handed to every extension it makes.
        injector.injectMembers(factory);
        return factory;
    }
}
