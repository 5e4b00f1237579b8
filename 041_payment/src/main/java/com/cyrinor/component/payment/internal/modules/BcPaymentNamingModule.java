/*
 * Registers the payment component's dependency-injection bindings with the injector through
 * AbstractNamingModule, which appears to be a Guice module given the Multibinder it uses.
 * TransactionAmountConverter and PaymentAuthorizationStrategy resolve to shared singletons, while
 * CallbackURLProvider gets no scope here. ServiceConfigurationBOPaymentExtensionFactory is added
 * to the shared set of business object extension factories.
 */
package com.cyrinor.component.payment.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentAuthorizationStrategy;
import com.cyrinor.component.payment.capi.TransactionAmountConverter;
import com.cyrinor.component.payment.internal.AttributeToAttributeValueMapper;
import com.cyrinor.component.payment.internal.CallbackURLProviderImpl;
import com.cyrinor.component.payment.internal.PaymentAuthorizationStrategyImpl;
import com.cyrinor.component.payment.internal.ServiceConfigurationBOPaymentExtensionFactory;
import com.cyrinor.component.payment.internal.TransactionAmountConverterImpl;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Singleton;

public class BcPaymentNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // A binding with no target makes the mapper injectable as its own concrete class.
        bind(AttributeToAttributeValueMapper.class);
        bind(TransactionAmountConverter.class).to(TransactionAmountConverterImpl.class).in(Singleton.class);
        bind(PaymentAuthorizationStrategy.class).to(PaymentAuthorizationStrategyImpl.class ).in(Singleton.class);
        // No scope is given here, so unless the implementation declares one, each injection point
        // receives a new instance.
        bind(CallbackURLProvider.class).to(CallbackURLProviderImpl.class);
        // Multibinder contributes one element to a set that other modules may also add to, so this
        // factory joins the others instead of replacing them.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(ServiceConfigurationBOPaymentExtensionFactory.class);
    }
}
