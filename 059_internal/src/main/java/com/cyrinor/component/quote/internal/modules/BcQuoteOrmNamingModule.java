package com.cyrinor.component.quote.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.internal.QuoteRequestDocumentNumberProviderImpl;
import com.cyrinor.component.quote.internal.calculation.QuoteCalculatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteLineItemValidatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteValidatorImpl;

import javax.inject.Singleton;

/**
 * Quote naming module
 */
public class BcQuoteOrmNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Without a scope, every injection of the validators gets a fresh instance.
        bind(QuoteValidator.class).to(QuoteValidatorImpl.class);
        bind(QuoteLineItemValidator.class).to(QuoteLineItemValidatorImpl.class);
        // One shared document number provider instance serves the whole injector, so any state it
        // holds is shared across all callers.
        bind(QuoteRequestDocumentNumberProvider.class).to(QuoteRequestDocumentNumberProviderImpl.class).in(Singleton.class);
        // The calculator is also a single shared instance, so it must tolerate concurrent use.
        bind(QuoteCalculator.class).to(QuoteCalculatorImpl.class).in(Singleton.class);
    }
}
