package com.cyrinor.component.order_orm.internal;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Names;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order_orm.internal.extension.OrderBOCancelationExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.OrderBOCompanyCustomerExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.OrderBORecurringExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.UserBOLastOrderDateExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.status.provider.CancelableOrderWithStatusNewProvider;
import com.cyrinor.component.order_orm.internal.handlerchain.SetOrdersToBeDeletedCustomerDeletionHandler;
import com.cyrinor.component.order_orm.internal.orderprocess.FulfillmentMgrImpl;

import javax.inject.Singleton;

/**
 * Binds the fulfillment manager and the statuses of cancelable orders; stands for the missing component files too:
 * the extensions of orders and users and the marking of a customer's orders in the customer deletion chain.
 */
public class BcOrderOrmNamingModule extends AbstractNamingModule
{
    /** The position of the marking of the orders to be deleted in the customer deletion chain. */
    public static final int SET_ORDERS_TO_BE_DELETED_POSITION = 400;

    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        bindManager(FulfillmentMgr.class).to(FulfillmentMgrImpl.class).in(Singleton.class);
        // Statuses for which an order counts as cancelable are collected into one named set;
        // further modules may add entries, and each provider contributes one status string.
        Multibinder<String> multiSetBinder = Multibinder.newSetBinder(binder(), String.class, Names.named("CancelableOrderStatuses"));
        multiSetBinder.addBinding().toProvider(CancelableOrderWithStatusNewProvider.class);
        // Plain binding so the deletion helper can be injected with its ORMMgr field filled.
        bind(OrderDeletionStoredProcedureHelper.class);
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(OrderBOCancelationExtensionFactory.class);
        factories.addBinding().to(OrderBOCompanyCustomerExtensionFactory.class);
        factories.addBinding().to(OrderBORecurringExtensionFactory.class);
        factories.addBinding().to(UserBOLastOrderDateExtensionFactory.class);
    }

    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> setOrdersToBeDeleted(SetOrdersToBeDeletedCustomerDeletionHandler handler)
    {
        return new HandlerDefinition<>("SetOrdersToBeDeleted", handler, SET_ORDERS_TO_BE_DELETED_POSITION);
    }
}
