/*
 * Wires the payment component into Guice. It binds the selection strategy and the managed provider
 * to their implementations and collects business-object extension factories into one set. It
 * registers a status-writing handler for each payment post-processing extension point and places
 * five payment handlers into the order creation chain by position. Factories and chain definitions
 * come from two sources: the Multibinder calls in configure and the @ProvidesIntoSet methods. Both
 * contribute to the same sets because their keys match. The chain order comes from the position
 * numbers, not from where a method stands in this class.
 */
package com.cyrinor.component.payment.internal;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Names;
import com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.payment.capi.AuthorizePostProcessingHandler;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.CancelPostProcessingHandler;
import com.cyrinor.component.payment.capi.CapturePostProcessingHandler;
import com.cyrinor.component.payment.capi.FastCheckoutCallbackPostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentServiceBOApplicabilityHandler;
import com.cyrinor.component.payment.capi.PaymentServiceBOSelectionStrategy;
import com.cyrinor.component.payment.capi.RedirectAfterCheckoutCallbackPostProcessingHandler;
import com.cyrinor.component.payment.capi.ReducePostProcessingHandler;
import com.cyrinor.component.payment.capi.RefundPostProcessingHandler;
import com.cyrinor.component.payment.internal.handlerchain.PaymentAuthorizationOrderCreationHandler;
import com.cyrinor.component.payment.internal.handlerchain.PaymentOrderCreationHandler;
import com.cyrinor.component.payment.internal.handlerchain.PaymentRedirectBeforeCheckoutOrderCreationHandler;
import com.cyrinor.component.payment.internal.handlerchain.PaymentReverseAuthorizationOrderCreationHandler;
import com.cyrinor.component.payment.internal.handlerchain.PaymentSynchronizationOrderCreationHandler;
import com.cyrinor.component.payment.internal.proxy.NewManagedPaymentServiceProviderImpl;

/**
 * Guice module that makes every injection of the selection strategy interface resolve to the
 * implementation class.
 * <p>
 * It also registers what the missing component files of the part would: the managed payment service provider, the
 * payment service repository of the repositories ("PaymentServiceBORepository") and the capability extensions of
 * payment services, the handlers of the payment extension points, and the payment handlers of the order creation
 * chain.
 */
public class BcPaymentOrmNamingModule extends AbstractModule
{
    /**
     * The positions of the payment handlers in the order creation chain: after 038_orderorm's handlers that make the
     * order (up to its document number, 460; the payments' transactions are described by it), before those that
     * finish it (500 on), which the synchronization holds back while payments are pending. The reverse authorization
     * works only when a later handler fails (the chain reverse-runs the handlers before the failing one), so it stands
     * before the authorization, whose failure reverses the payments authorized before.
     */
    public static final int PAYMENT_POSITION = 470;
    /**
     * The five values give the chain order Payment 470, redirect before checkout 475, reverse
     * authorization 478, authorization 480 and synchronization 490. The gaps allow other handlers
     * to be placed between them, and 478 must stay below 480 to keep the reversal ahead of the
     * authorization.
     */
    public static final int PAYMENT_REDIRECT_BEFORE_CHECKOUT_POSITION = 475;
    public static final int PAYMENT_REVERSE_AUTHORIZATION_POSITION = 478;
    public static final int PAYMENT_AUTHORIZATION_POSITION = 480;
    public static final int PAYMENT_SYNCHRONIZATION_POSITION = 490;

    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Injecting the strategy or the provider interface yields the implementation class; no
        // scope is given, so Guice creates a new instance for each injection.
        bind(PaymentServiceBOSelectionStrategy.class).to(PaymentServiceBOSelectionStrategyImpl.class);
        bind(ManagedPaymentServiceProvider.class).to(NewManagedPaymentServiceProviderImpl.class);
        // This set has no annotation, and the @ProvidesIntoSet factory methods below add to the
        // same set. A consumer of Set<BusinessObjectExtensionFactory> therefore receives the eight
        // classes bound here plus the three instances built by those methods.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBORepositoryExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOAuthorizeExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOCaptureExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOCancelExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOReduceExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBORefundExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOValidateExtensionFactory.class);
        factories.addBinding().to(PaymentServiceBOLimitedTenderExtensionFactory.class);
        // This is a named set of applicability handlers for basket processing; a consumer must
        // inject it with the same name, ApplicabilityProcessingForBasket, to receive it.
        Multibinder.newSetBinder(binder(), PaymentServiceBOApplicabilityHandler.class, Names.named("ApplicabilityProcessingForBasket"))
                        .addBinding().to(RecurringCapablePaymentServicesHandler.class);
        // Each post-processing interface gets a set named by its EXTENSION_POINT_ID, holding one
        // built-in handler that writes the transaction status. Further handlers for the same point
        // join the set by binding the same type and name.
        Multibinder.newSetBinder(binder(), AuthorizePostProcessingHandler.class, Names.named(AuthorizePostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(AuthorizePaymentStatusHandler.class);
        Multibinder.newSetBinder(binder(), CapturePostProcessingHandler.class, Names.named(CapturePostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(CapturePaymentStatusHandler.class);
        Multibinder.newSetBinder(binder(), CancelPostProcessingHandler.class, Names.named(CancelPostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(CancelPaymentStatusHandler.class);
        Multibinder.newSetBinder(binder(), ReducePostProcessingHandler.class, Names.named(ReducePostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(ReducePaymentStatusHandler.class);
        Multibinder.newSetBinder(binder(), RefundPostProcessingHandler.class, Names.named(RefundPostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(RefundPaymentStatusHandler.class);
        // RedirectAfterCheckout and FastCheckout share the name CallbackPostProcessing, but a
        // Guice set key is the type plus the name, so their handler sets stay separate.
        Multibinder.newSetBinder(binder(), RedirectAfterCheckoutCallbackPostProcessingHandler.class,
                        Names.named(RedirectAfterCheckoutCallbackPostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(RedirectAfterCheckoutPaymentStatusHandler.class);
        Multibinder.newSetBinder(binder(), FastCheckoutCallbackPostProcessingHandler.class,
                        Names.named(FastCheckoutCallbackPostProcessingHandler.EXTENSION_POINT_ID))
                        .addBinding().to(FastCheckoutAddressHandler.class);
    }

    /**
     * The redirect and fast-checkout factories are built in methods so that the injected
     * CallbackURLProvider can be passed through setCallbackURLProvider before the instance joins
     * the factory set.
     */
    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory redirectBeforeCheckout(CallbackURLProvider callbackURLProvider)
    {
        PaymentServiceBORedirectBeforeCheckoutExtensionFactory factory = new PaymentServiceBORedirectBeforeCheckoutExtensionFactory();
        factory.setCallbackURLProvider(callbackURLProvider);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory redirectAfterCheckout(CallbackURLProvider callbackURLProvider)
    {
        PaymentServiceBORedirectAfterCheckoutExtensionFactory factory = new PaymentServiceBORedirectAfterCheckoutExtensionFactory();
        factory.setCallbackURLProvider(callbackURLProvider);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory fastCheckout(CallbackURLProvider callbackURLProvider)
    {
        PaymentServiceBOFastCheckoutExtensionFactory factory = new PaymentServiceBOFastCheckoutExtensionFactory();
        factory.setCallbackURLProvider(callbackURLProvider);
        return factory;
    }

    /**
     * Each chain entry pairs a name, an injected handler and a position constant. The
     * OrderCreationContext type parameter puts these definitions into the order creation chain's
     * set.
     */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> payment(PaymentOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("Payment", handler, PAYMENT_POSITION);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> paymentRedirectBeforeCheckout(PaymentRedirectBeforeCheckoutOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("PaymentRedirectBeforeCheckout", handler, PAYMENT_REDIRECT_BEFORE_CHECKOUT_POSITION);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> paymentAuthorization(PaymentAuthorizationOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("PaymentAuthorization", handler, PAYMENT_AUTHORIZATION_POSITION);
    }

    /**
     * Reverse authorization is declared after authorization in this class but runs before it in
     * the chain, since only the position value counts: 478 against 480.
     */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> paymentReverseAuthorization(PaymentReverseAuthorizationOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("PaymentReverseAuthorization", handler, PAYMENT_REVERSE_AUTHORIZATION_POSITION);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> paymentSynchronization(PaymentSynchronizationOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("PaymentSynchronization", handler, PAYMENT_SYNCHRONIZATION_POSITION);
    }
}
