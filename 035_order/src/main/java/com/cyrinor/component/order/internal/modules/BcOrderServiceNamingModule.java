package com.cyrinor.component.order.internal.modules;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order.capi.config.RecurringOrderServiceConfiguration;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.order.internal.config.RecurringOrderServiceConfigurationImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.internal.handlerchain.DeleteRecurringOrdersCustomerDeletionHandler;
import com.cyrinor.component.order.internal.handlerchain.RecurringOrderOrderCreationHandler;
import com.cyrinor.component.order.internal.remote.client.RecurringOrderServiceClientImpl;

/**
 * Guice Module to set up the guice environment for orderservice
 * It also stands for the missing component files: the deletion of recurring orders in the customer deletion chain and
 * the creation of a recurring order in the order creation chain, before an order is made (it stops the chain for a
 * recurring basket).
 */
public class BcOrderServiceNamingModule extends AbstractModule
{
    /** The position of the deletion of recurring orders in the customer deletion chain. */
    public static final int DELETE_RECURRING_ORDERS_POSITION = 500;
    /** The position of the creation of a recurring order in the order creation chain. */
    public static final int RECURRING_ORDER_POSITION = 100;

    @Override
    protected void configure()
    {
        // Handlers injecting these interfaces receive the implementations bound here; changing a
        // target changes every injection point.
        bind(RecurringOrderServiceConfiguration.class).to(RecurringOrderServiceConfigurationImpl.class);
        // Both recurring order handlers depend on this binding for their remote calls.
        bind(RecurringOrderServiceClient.class).to(RecurringOrderServiceClientImpl.class);
    }

    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> deleteRecurringOrders(DeleteRecurringOrdersCustomerDeletionHandler handler)
    {
        return new HandlerDefinition<>("DeleteRecurringOrders", handler, DELETE_RECURRING_ORDERS_POSITION);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> recurringOrder(RecurringOrderOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("RecurringOrder", handler, RECURRING_ORDER_POSITION);
    }
}
