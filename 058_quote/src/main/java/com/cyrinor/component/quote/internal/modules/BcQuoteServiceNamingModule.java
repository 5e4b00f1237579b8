package com.cyrinor.component.quote.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.validation.BasketQuoteValidator;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.internal.QuoteRequestDocumentNumberProviderImpl;
import com.cyrinor.component.quote.internal.calculation.QuoteCalculatorImpl;
import com.cyrinor.component.quote.internal.validation.BasketQuoteValidatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteLineItemValidatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteValidatorImpl;

import javax.inject.Singleton;

/**
 * Naming module of bc quote. This module will only be used to bind interfaces to implementations.
 */
public class BcQuoteServiceNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        bind(BasketQuoteValidator.class).to(BasketQuoteValidatorImpl.class);
        bind(QuoteValidator.class).to(QuoteValidatorImpl.class);
        bind(QuoteLineItemValidator.class).to(QuoteLineItemValidatorImpl.class);
        // The number provider is a singleton, so all callers share one instance. The validators
        // get a new instance per injection.
        bind(QuoteRequestDocumentNumberProvider.class).to(QuoteRequestDocumentNumberProviderImpl.class)
                        .in(Singleton.class);
        // This binding is a singleton because the calculator holds only its stateless money
        // calculator.
        bind(QuoteCalculator.class).to(QuoteCalculatorImpl.class).in(Singleton.class);
    }
}
