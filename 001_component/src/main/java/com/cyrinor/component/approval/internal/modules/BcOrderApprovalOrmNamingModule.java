package com.cyrinor.component.approval.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.approval.internal.basket.ORMBasketBOOrderApprovalExtensionFactory;
import com.cyrinor.component.approval.internal.order.ORMOrderBOOrderApprovalExtensionFactory;
import com.cyrinor.component.approval.internal.rule.ByOrderApprovalPermissionEligibleApproverPredicate;
import com.cyrinor.component.approval.internal.step.ApprovalRulePredicateBinding;
import com.cyrinor.component.approval.internal.step.ApprovalStepBOApproversExtensionFactory;
import com.cyrinor.component.approval.internal.step.ApprovalStepBORepositoryExtensionFactory;
import com.cyrinor.component.approval.internal.step.BasketBOApprovalStepExtensionFactory;
import com.cyrinor.component.approval.internal.user.ORMUserBOOrderApprovalExtensionFactory;
import com.cyrinor.component.costcenter.internal.rule.ByCostCenterEligibleApproverPredicate;
import com.cyrinor.component.costcenter.internal.rule.CostCenterApprovalRule;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;

/**
 * Stands for the missing component files of the order approval over the ORM: the extensions of users, baskets and
 * orders that keep approval settings, budgets and approval data, the approval steps of baskets (one per approval
 * rule and the eligible approver predicates bound to it; the cost center rule's approvers are those of the basket's
 * cost center, the others' those with the approval permission), their repository and approvers.
 */
public class BcOrderApprovalOrmNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
    }

    @Provides
    @Singleton
    BasketBOApprovalStepExtensionFactory approvalSteps(Injector injector)
    {
        BasketBOApprovalStepExtensionFactory factory = new BasketBOApprovalStepExtensionFactory();
        injector.injectMembers(factory);
        EligibleApproverPredicate byPermission = new ByOrderApprovalPermissionEligibleApproverPredicate();
        factory.addDefaultPredicate(byPermission);
        ApprovalRulePredicateBinding byCostCenter = new ApprovalRulePredicateBinding();
        byCostCenter.setApprovalRequiredRule(new CostCenterApprovalRule());
        byCostCenter.setApproverPredicate(new ByCostCenterEligibleApproverPredicate());
        factory.addBinding(byCostCenter);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory basketApprovalSteps(BasketBOApprovalStepExtensionFactory factory)
    {
        return named(factory, "ApprovalStep");
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory userOrderApproval()
    {
        return named(new ORMUserBOOrderApprovalExtensionFactory(), "UserBOOrderApprovalExtension");
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory basketOrderApproval()
    {
        return named(new ORMBasketBOOrderApprovalExtensionFactory(), "BasketBOOrderApprovalExtension");
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory orderOrderApproval()
    {
        return named(new ORMOrderBOOrderApprovalExtensionFactory(), "OrderBOOrderApprovalExtension");
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory approvalStepApprovers()
    {
        return named(new ApprovalStepBOApproversExtensionFactory(), "ApprovalStepApprovers");
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory approvalStepRepository(Injector injector)
    {
        ApprovalStepBORepositoryExtensionFactory factory = new ApprovalStepBORepositoryExtensionFactory();
        injector.injectMembers(factory);
        return factory;
    }

    /** The factory under the extension ID that its extensions bear. */
    private static <T extends com.cyrinor.beehive.businessobject.capi.BusinessObject> BusinessObjectExtensionFactory<T> named(
                    BusinessObjectExtensionFactory<T> factory, String extensionID)
    {
        return new BusinessObjectExtensionFactory<T>()
        {
            @Override
            public BusinessObjectExtension<T> createExtension(T object)
            {
                return factory.createExtension(object);
            }

            @Override
            public Class<T> getExtendedType()
            {
                return factory.getExtendedType();
            }

            @Override
            public boolean isApplicable(com.cyrinor.beehive.businessobject.capi.BusinessObject object)
            {
                return factory.isApplicable(object);
            }

            @Override
            public String getExtensionID()
            {
                return extensionID;
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return null;
            }
        };
    }
}
