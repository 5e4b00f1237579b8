/*
 * Guice module that wires up the quote component. It collects seven extension factory classes into
 * one Guice set of BusinessObjectExtensionFactory, so whoever injects that set receives an
 * instance of each. It also binds four quote service interfaces to their implementations. The
 * document number provider and the calculator are singletons, while the two validators have no
 * scope.
 */
package com.cyrinor.component.quote.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.internal.QuoteBORepositoryExtensionFactory;
import com.cyrinor.component.quote.internal.QuoteRequestBORepositoryExtensionFactory;
import com.cyrinor.component.quote.internal.QuoteRequestDocumentNumberProviderImpl;
import com.cyrinor.component.quote.internal.calculation.QuoteCalculatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteLineItemValidatorImpl;
import com.cyrinor.component.quote.internal.extension.BasketBOQuoteExtensionFactory;
import com.cyrinor.component.quote.internal.extension.BasketBOQuoteRequestExtensionFactory;
import com.cyrinor.component.quote.internal.extension.BasketProductLineItemBOQuoteExtensionFactory;
import com.cyrinor.component.quote.internal.extension.QuoteBOQuoteRequestExtensionFactory;
import com.cyrinor.component.quote.internal.extension.QuoteRequestBOQuoteExtensionFactory;
import com.cyrinor.component.quote.internal.validation.QuoteValidatorImpl;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Singleton;

/**
 * Quote naming module
 */
public class BcQuoteOrmNamingModule extends AbstractNamingModule
{
    /**
     * The suppression is needed because BusinessObjectExtensionFactory is used here without a type
     * argument, as the element type of the Multibinder.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // what the missing component files would register: the quote and quote request repositories of domain
        // repositories and the extensions of quotes, quote requests, baskets and their product line items
        Multibinder<BusinessObjectExtensionFactory> extensions = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Each addBinding adds one element to the shared set; any other module calling
        // newSetBinder for the same type adds to this set rather than replacing it.
        extensions.addBinding().to(QuoteRequestBORepositoryExtensionFactory.class);
        extensions.addBinding().to(QuoteBORepositoryExtensionFactory.class);
        // Guice creates these factories, so it fills their injected Injector field, which
        // createExtension uses to inject members into each new ORM extension.
        extensions.addBinding().to(QuoteRequestBOQuoteExtensionFactory.class);
        extensions.addBinding().to(QuoteBOQuoteRequestExtensionFactory.class);
        extensions.addBinding().to(BasketBOQuoteExtensionFactory.class);
        extensions.addBinding().to(BasketBOQuoteRequestExtensionFactory.class);
        extensions.addBinding().to(BasketProductLineItemBOQuoteExtensionFactory.class);

        // With no scope, Guice creates a new validator instance for every injection point.
        bind(QuoteValidator.class).to(QuoteValidatorImpl.class);
        bind(QuoteLineItemValidator.class).to(QuoteLineItemValidatorImpl.class);
        // As a singleton, one instance serves every caller for the injector's lifetime, so any
        // state it holds is shared by all of them.
        bind(QuoteRequestDocumentNumberProvider.class).to(QuoteRequestDocumentNumberProviderImpl.class).in(Singleton.class);
        bind(QuoteCalculator.class).to(QuoteCalculatorImpl.class).in(Singleton.class);
    }
}
