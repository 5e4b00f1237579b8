package com.cyrinor.component.order.internal.modules;

import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.handlerchain.capi.BehaviorOnFailure;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.impl.ChainImpl;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.handlerchain.internal.ChainDefinitionImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationResultFactoryImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationResultMergeStrategyImpl;
import com.cyrinor.component.order.internal.orm.CustomerBOOrderExtensionFactory;
import com.cyrinor.component.order.internal.orm.ORMOrderBORepositoryImpl;
import com.cyrinor.component.order.internal.orm.OrderBORepositoryExtensionFactory;

import java.util.Set;

/**
 * Registers what the missing component files of orders would: the order repository of the repositories, the orders
 * of customers (extension "Order") and the order creation chain "OrderCreationChain", whose handlers the parts bind;
 * on a failure the chain rolls back (the handlers before the failing one are reverse-invoked, e.g. the payments'
 * reversal of their authorizations). The handlers from the payment synchronization on (position 490) form the sub
 * chain "PaymentSynchronizationOrderCreationChain", which a payment's notification runs for the order it held back.
 */
public class BcOrderNamingModule extends AbstractNamingModule
{
    /**
     * Declaring the handler set binder with no binding of its own makes an empty set injectable
     * when no part binds a handler. Without it, orderCreationChain could not be injected. The
     * anonymous TypeLiteral subclass keeps the generic type.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(OrderBORepositoryExtensionFactory.class);
        factories.addBinding().to(CustomerBOOrderExtensionFactory.class);
        Multibinder.newSetBinder(binder(), new TypeLiteral<HandlerDefinition<OrderCreationContext>>()
        {
        });
    }

    /** The position of 042_payment's payment synchronization handler, the first of the sub chain below. */
    public static final int PAYMENT_SYNCHRONIZATION_POSITION = 490;

    /** The sub chain that a payment's notification runs (CreateOrderPaymentNotificationCallbackNode). */
    public static final String PAYMENT_SYNCHRONIZATION_CHAIN = "PaymentSynchronizationOrderCreationChain";

    /** The order creation chain: the chain of the handlers that the parts bind before the payment synchronization,
        then the sub chain of those from it on, their results made and merged by the order creation result factory
        and merge strategy. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @ProvidesIntoSet
    ChainDefinition<?, ?> orderCreationChain(Set<HandlerDefinition<OrderCreationContext>> handlers, Injector injector)
    {
        // Both chains are built alike. The definition, not this chain, carries the name
        // ORDER_CREATION_CHAIN.
        ChainImpl chain = chain("OrderCreation", injector);
        ChainImpl synchronization = chain(PAYMENT_SYNCHRONIZATION_CHAIN, injector);
        // The split is by position alone: 489 goes to the order creation chain, while 490 and
        // above go to the payment synchronization sub chain.
        handlers.forEach(h -> (h.getPosition() < PAYMENT_SYNCHRONIZATION_POSITION ? chain : synchronization).addHandler(h));
        ChainDefinitionImpl definition = new ChainDefinitionImpl();
        definition.setName(ORMOrderBORepositoryImpl.ORDER_CREATION_CHAIN);
        definition.setContextType(OrderCreationContext.class.getName());
        definition.setResultType(OrderCreationResult.class.getName());
        // Merges the results of the two chains into one OrderCreationResult.
        definition.setResultMergeStrategy(new OrderCreationResultMergeStrategyImpl());
        // The order creation chain is added before the sub chain, matching the split by position
        // above.
        definition.addChain(chain);
        definition.addChain(synchronization);
        return definition;
    }

    @SuppressWarnings("rawtypes")
    private static ChainImpl chain(String name, Injector injector)
    {
        ChainImpl chain = new ChainImpl();
        // ChainImpl is made with new, so its injected members are filled here, before the setters
        // run.
        injector.injectMembers(chain);
        chain.setName(name);
        // Each chain gets its own result factory, and rolls back on a failure.
        chain.setResultFactory(new OrderCreationResultFactoryImpl());
        chain.setBehaviorOnFailure(BehaviorOnFailure.ROLLBACK);
        return chain;
    }
}
