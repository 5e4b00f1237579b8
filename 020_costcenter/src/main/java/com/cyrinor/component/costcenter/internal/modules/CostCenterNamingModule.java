/*
 * Registers the cost center features with the platform's dependency injection. configure adds the
 * cost center validation handler to the set of basket validation handlers, and hands a cost center
 * approval rule to the approval rule provider once injection happens. Each provider method
 * contributes one extension factory to the set of BusinessObjectExtensionFactory bindings. Each
 * factory pairs a business object type and an extension ID with the constructor of its
 * implementation, and factory builds them all the same way.
 */
package com.cyrinor.component.costcenter.internal.modules;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRuleProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CostCenterBOOrderExtension;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.CostCenterBOUserExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterBudgetExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.costcenter.internal.costcenter.ORMBasketBOCostCenterExtensionImpl;
import com.cyrinor.component.costcenter.internal.costcenter.ORMCostCenterBOOrderExtensionImpl;
import com.cyrinor.component.costcenter.internal.costcenter.ORMCostCenterBOUserExtensionImpl;
import com.cyrinor.component.costcenter.internal.costcenter.ORMCustomerBOCostCenterExtensionImpl;
import com.cyrinor.component.costcenter.internal.costcenter.ORMUserBOCostCenterBudgetExtensionImpl;
import com.cyrinor.component.costcenter.internal.costcenter.ORMUserBOCostCenterExtensionImpl;
import com.cyrinor.component.costcenter.internal.handler.CostCenterValidationHandler;
import com.cyrinor.component.costcenter.internal.rule.CostCenterApprovalRule;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.util.function.BiFunction;

import javax.inject.Inject;

/**
 * Stands for the missing component files of the cost centers: the extensions "CostCenter" of customers (their cost
 * centers) and of users, "UserBOCostCenterBudgetExtension" of users, "BasketBOCostCenterExtension" of baskets,
 * "CostCenterBOOrderExtension" and "User" of cost centers; the cost center validation handler of baskets; the cost
 * center approval rule among the approval required rules.
 */
public class CostCenterNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Multibinder adds to a set that other modules may also contribute to, so this handler
        // joins the other basket validation handlers instead of replacing them.
        Multibinder.newSetBinder(binder(), BasketValidationHandler.class).addBinding().to(CostCenterValidationHandler.class);
        // An anonymous object passed to requestInjection has its @Inject method called when the
        // injector is created. This is how the rule reaches the provider without this module
        // holding the provider itself.
        requestInjection(new Object()
        {
            @Inject
            void addRule(ApprovalRequiredRuleProvider provider)
            {
                // One CostCenterApprovalRule instance is registered each time this object is
                // injected.
                provider.addApprovalRequiredRule(new CostCenterApprovalRule());
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerCostCenters()
    {
        // The customer's extension under this EXTENSION_ID is served by
        // ORMCustomerBOCostCenterExtensionImpl.
        return factory(CustomerBO.class, CustomerBOCostCenterExtension.EXTENSION_ID, ORMCustomerBOCostCenterExtensionImpl::new);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory userCostCenters()
    {
        return factory(UserBO.class, UserBOCostCenterExtension.EXTENSION_ID, ORMUserBOCostCenterExtensionImpl::new);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory userCostCenterBudgets()
    {
        // Users get two extensions, one for cost center selection and one for per-cost-center
        // budgets, each under its own ID.
        return factory(UserBO.class, UserBOCostCenterBudgetExtension.EXTENSION_ID, ORMUserBOCostCenterBudgetExtensionImpl::new);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory basketCostCenter()
    {
        return factory(BasketBO.class, BasketBOCostCenterExtension.EXTENSION_ID, ORMBasketBOCostCenterExtensionImpl::new);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory costCenterOrders()
    {
        // Cost centers themselves get two extensions, one for orders and one for assigned users.
        return factory(CostCenterBO.class, CostCenterBOOrderExtension.EXTENSION_ID, ORMCostCenterBOOrderExtensionImpl::new);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory costCenterUsers()
    {
        return factory(CostCenterBO.class, CostCenterBOUserExtension.EXTENSION_ID, ORMCostCenterBOUserExtensionImpl::new);
    }

    /**
     * The BiFunction is the two-argument constructor shared by every extension implementation
     * registered here: extension ID first, extended object second.
     */
    private static <T extends BusinessObject> BusinessObjectExtensionFactory<T> factory(Class<T> type, String extensionID,
                    BiFunction<String, T, ? extends BusinessObjectExtension<T>> extension)
    {
        return new AbstractBusinessObjectExtensionFactory<T>()
        {
            @Override
            public BusinessObjectExtension<T> createExtension(T object)
            {
                // Each call builds a new extension instance; this factory keeps none.
                return extension.apply(extensionID, object);
            }

            @Override
            public Class<T> getExtendedType()
            {
                return type;
            }

            @Override
            public String getExtensionID()
            {
                return extensionID;
            }
        };
    }
}
