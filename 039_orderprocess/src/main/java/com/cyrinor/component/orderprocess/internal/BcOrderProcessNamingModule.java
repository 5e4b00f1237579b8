/*
 * Registers the order process component's Guice bindings. It binds AddressResolver to
 * AddressResolverImpl and adds six extension factories to the shared
 * BusinessObjectExtensionFactory set. It adds the two payment-scope handlers to the
 * BasketValidationHandler set and one resolver to the address resolver set named
 * "AddressBOResolvers". Because Multibinder contributes to sets that other modules can also add
 * to, each addBinding call here adds one element without replacing what other modules bind.
 */
package com.cyrinor.component.orderprocess.internal;

import com.cyrinor.beehive.bts.pipelet.orderprocess.basket.AddressResolver;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.orderprocess.capi.basket.AddressResolverImpl;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.orderprocess.internal.handlers.BasketAmountCoveredValidationHandler;
import com.cyrinor.component.orderprocess.internal.handlers.PaymentValidationHandler;
import com.cyrinor.component.orderprocess.internal.payment.BasketBOPaymentExtensionFactory;
import com.cyrinor.component.orderprocess.internal.payment.PaymentBOBasketExtensionFactory;
import com.cyrinor.component.orderprocess.internal.payment.OrderBOCalculationResultViewExtensionFactory;
import com.cyrinor.component.orderprocess.internal.payment.OrderBOPaymentExtensionFactory;
import com.cyrinor.component.orderprocess.internal.payment.PaymentBOOrderExtensionFactory;
import com.cyrinor.component.orderprocess.internal.user.UserBOPaymentInstrumentExtensionFactory;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

/**
 * Naming module of the order process component.
 */
public class BcOrderProcessNamingModule extends AbstractNamingModule
{

    /**
     * BusinessObjectExtensionFactory is generic but is bound as a raw type in the set binder, so
     * the raw-type warning is suppressed for the whole method.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // The Singleton scope means one AddressResolverImpl instance is shared by all injections
        // of AddressResolver within the injector.
        bindProvider(AddressResolver.class).to(AddressResolverImpl.class).in(Singleton.class);
        // the payment extensions of baskets, orders and users and the basket and order extensions of payments, which the
        // host's missing component files would register
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Each factory adds one extension to its business object type; without a factory in this
        // set, the matching getExtension lookup has nothing to create the extension from.
        factories.addBinding().to(BasketBOPaymentExtensionFactory.class);
        // This factory backs UserBOPaymentInstrumentExtension, the user extension with ID
        // "PaymentInstrument" that holds the default payment instrument.
        factories.addBinding().to(UserBOPaymentInstrumentExtensionFactory.class);
        // PaymentBOBasketExtensionFactory only creates its extension for payments that have a
        // basket.
        factories.addBinding().to(PaymentBOBasketExtensionFactory.class);
        factories.addBinding().to(PaymentBOOrderExtensionFactory.class);
        factories.addBinding().to(OrderBOPaymentExtensionFactory.class);
        factories.addBinding().to(OrderBOCalculationResultViewExtensionFactory.class);
        // the validation of a basket's payments (scope Payment)
        Multibinder<BasketValidationHandler> validation = Multibinder.newSetBinder(binder(), BasketValidationHandler.class);
        // Both handlers report under scope "Payment". This one fails with "PaymentMissing" when
        // there are no payments and flags payments that are not applicable.
        validation.addBinding().to(PaymentValidationHandler.class);
        // Compares the basket's gross grand total with the amount its payments cover, and reports
        // "TooMuchCovered" or "BasketNotCovered".
        validation.addBinding().to(BasketAmountCoveredValidationHandler.class);
        // the static addresses of orders among the address resolvers (038_orderorm's order addresses)
        Multibinder.newSetBinder(binder(), AddressBOResolver.class, Names.named("AddressBOResolvers")).addBinding()
                        .to(StaticAddressUUIDAddressBOResolverImpl.class);
    }

}
