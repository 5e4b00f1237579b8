/*
 * Configures the Guice bindings of the order ORM component: a singleton fulfillment manager, a
 * named set of cancelable order status strings, the order deletion helper, four business object
 * extension factories, a named document number provider, and handler definitions contributed to
 * two multibound sets, one for customer deletion and one for order creation.
 * OrderBOCancelationExtensionFactory injects the status set as "CancelableOrderStatuses", so every
 * status contributed here or by another module is one in which its extension reports an order as
 * cancelable. Each handler definition pairs a name and an injected handler with an integer
 * position.
 */
package com.cyrinor.component.order_orm.internal;

import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.basket.capi.DocumentNumberProvider;
import com.cyrinor.component.basket.capi.impl.DocumentNumberProviderImpl;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order_orm.internal.extension.OrderBOCancelationExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.OrderBOCompanyCustomerExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.OrderBORecurringExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.UserBOLastOrderDateExtensionFactory;
import com.cyrinor.component.order_orm.internal.extension.status.provider.CancelableOrderWithStatusNewProvider;
import com.cyrinor.component.order_orm.internal.handlerchain.AddressOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.BasicOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.BasketValidationOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.CalculationOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.ConfirmationMailOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.DocumentNumberOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.InventoryOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.LineItemDependencyOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.MoveBasketToHistoryOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.ProductLineItemOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.ServiceLineItemOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.SetBasketOnHoldOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.SetOrdersToBeDeletedCustomerDeletionHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.TransactionBasedPricingOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.UserLastOrderDateOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.handlerchain.WishlistOrderCreationHandler;
import com.cyrinor.component.order_orm.internal.orderprocess.FulfillmentMgrImpl;

import java.util.Optional;

import javax.inject.Singleton;

/**
 * Binds the fulfillment manager and the statuses of cancelable orders; stands for the missing component files too:
 * the extensions of orders and users, the marking of a customer's orders in the customer deletion chain, the handlers
 * of the order creation chain that make the order of a basket (by position: the basket validated and put on hold,
 * its inventory booked, the order made with its addresses, line items, dependencies, calculation and document number
 * of the document number provider "Order", counted, the user's last order date and the wishlists updated, the basket
 * moved to the history, the confirmation mail of the template "mail/OrderCreationConfirmation" sent).
 */
public class BcOrderOrmNamingModule extends AbstractNamingModule
{
    /** The position of the marking of the orders to be deleted in the customer deletion chain. */
    public static final int SET_ORDERS_TO_BE_DELETED_POSITION = 400;

    /** The template of the order confirmation mail. */
    public static final String CONFIRMATION_MAIL_TEMPLATE = "mail/OrderCreationConfirmation";

    /**
     * Guice only records bindings while configure runs and creates nothing here, so the order of
     * these statements does not matter.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Singleton scope gives one FulfillmentMgrImpl per injector, shared by every injection
        // point of FulfillmentMgr.
        bindManager(FulfillmentMgr.class).to(FulfillmentMgrImpl.class).in(Singleton.class);
        // Other modules may add to the same named set. Because the element is unscoped, Guice
        // calls the provider each time the set is injected. By default, set injection fails if two
        // contributions yield the same string.
        Multibinder<String> multiSetBinder = Multibinder.newSetBinder(binder(), String.class, Names.named("CancelableOrderStatuses"));
        multiSetBinder.addBinding().toProvider(CancelableOrderWithStatusNewProvider.class);
        // With an untargeted binding, Guice builds the helper itself and fills its injected ORMMgr
        // field; with no scope, each injection point gets its own instance.
        bind(OrderDeletionStoredProcedureHelper.class);
        // The four factories go into the unnamed set of extension factories. Each is unscoped, so
        // a new factory instance is built whenever the set is injected, and the Cancelation
        // factory receives its status set at that moment.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(OrderBOCancelationExtensionFactory.class);
        factories.addBinding().to(OrderBOCompanyCustomerExtensionFactory.class);
        factories.addBinding().to(OrderBORecurringExtensionFactory.class);
        factories.addBinding().to(UserBOLastOrderDateExtensionFactory.class);
    }

    /**
     * Adds a definition to the set of customer deletion handler definitions at
     * SET_ORDERS_TO_BE_DELETED_POSITION. Guice constructs the handler argument, and because the
     * method is unscoped it runs again on each injection of that set.
     */
    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> setOrdersToBeDeleted(SetOrdersToBeDeletedCustomerDeletionHandler handler)
    {
        return new HandlerDefinition<>("SetOrdersToBeDeleted", handler, SET_ORDERS_TO_BE_DELETED_POSITION);
    }

    /** The document numbers of orders, one sequence per domain of orders. */
    @Provides
    @Singleton
    @Named("Order")
    DocumentNumberProvider orderDocumentNumbers(Injector injector)
    {
        // The provider is built with new, with "OrderDocumentNo" as first argument and every
        // optional argument empty. @Singleton makes this method run once per injector, so all who
        // inject @Named("Order") DocumentNumberProvider share this one instance.
        DocumentNumberProviderImpl provider = new DocumentNumberProviderImpl("OrderDocumentNo", Optional.empty(),
                        Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(),
                        Optional.empty(), Optional.empty(), Optional.empty());
        // Guice does not inject objects created with new, so this call is what fills the
        // provider's injected members; without it they would stay unset.
        injector.injectMembers(provider);
        return provider;
    }

    /**
     * The order creation definitions use positions 200, 250, 300, 400 to 460 in steps of 10, then
     * 500, 510, 520, 800 and 950. Each of these methods is unscoped, so every injection of the set
     * calls them again and builds new definitions.
     */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> basketValidation(BasketValidationOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("BasketValidation", handler, 200);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> setBasketOnHold(SetBasketOnHoldOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("SetBasketOnHold", handler, 250);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> inventory(InventoryOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Inventory", handler, 300);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> basic(BasicOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Basic", handler, 400);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> address(AddressOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Address", handler, 410);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> productLineItem(ProductLineItemOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("ProductLineItem", handler, 420);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> serviceLineItem(ServiceLineItemOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("ServiceLineItem", handler, 430);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> lineItemDependency(LineItemDependencyOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("LineItemDependency", handler, 440);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> calculation(CalculationOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Calculation", handler, 450);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> documentNumber(DocumentNumberOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("DocumentNumber", handler, 460);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> transactionBasedPricing(TransactionBasedPricingOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("TransactionBasedPricing", handler, 500);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> userLastOrderDate(UserLastOrderDateOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("UserLastOrderDate", handler, 510);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> wishlist(WishlistOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Wishlist", handler, 520);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> moveBasketToHistory(MoveBasketToHistoryOrderCreationHandler handler)
    {
        // At 800, MoveBasketToHistory has a higher position than every other order creation
        // definition here except ConfirmationMail at 950.
        return new HandlerDefinition<>("MoveBasketToHistory", handler, 800);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> confirmationMail(ConfirmationMailOrderCreationHandler handler)
    {
        // The template is set on the handler Guice just supplied before that handler is wrapped,
        // so the definition already carries CONFIRMATION_MAIL_TEMPLATE. Since the method reruns on
        // each set injection, the setter is called again each time.
        handler.setMailTemplate(CONFIRMATION_MAIL_TEMPLATE);
        return new HandlerDefinition<>("ConfirmationMail", handler, 950);
    }
}
