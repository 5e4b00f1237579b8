/*
 * Registers the quote component's implementations with Guice. It makes plain interface bindings
 * for the validators, the document number provider and the calculator, and adds set contributions
 * that plug quote handlers into the basket's add, variation update, quantity update, remove and
 * validation handler sets. Only the document number provider and the calculator are bound as
 * singletons here. The other interface bindings carry no scope, so Guice creates a new instance
 * for each injection unless the implementing class declares its own scope.
 */
package com.cyrinor.component.quote.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.RemoveFromBasketHandler;
import com.cyrinor.component.basket.capi.UpdateQuantityHandler;
import com.cyrinor.component.basket.capi.UpdateVariationHandler;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.validation.BasketQuoteValidator;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.internal.QuoteRequestDocumentNumberProviderImpl;
import com.cyrinor.component.quote.internal.baskethandling.AddToBasketQuotationHandler;
import com.cyrinor.component.quote.internal.baskethandling.AddToBasketQuoteIDHandler;
import com.cyrinor.component.quote.internal.baskethandling.LookupMergeCandidateHandler;
import com.cyrinor.component.quote.internal.baskethandling.RemoveFromBasketQuoteIDHandler;
import com.cyrinor.component.quote.internal.baskethandling.UpdateQuantityQuoteHandler;
import com.cyrinor.component.quote.internal.calculation.QuoteCalculatorImpl;
import com.cyrinor.component.quote.internal.validation.BasketQuoteValidatorImpl;
import com.cyrinor.component.quote.internal.validation.BasketValidationQuoteCurrencyHandler;
import com.cyrinor.component.quote.internal.validation.BasketValidationQuoteHandler;
import com.cyrinor.component.quote.internal.validation.BasketValidationQuoteRecurringOrderHandler;
import com.cyrinor.component.quote.internal.validation.QuoteLineItemValidatorImpl;
import com.cyrinor.component.quote.internal.validation.QuoteValidatorImpl;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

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
        bind(QuoteRequestDocumentNumberProvider.class).to(QuoteRequestDocumentNumberProviderImpl.class)
                        .in(Singleton.class);
        // Singleton scope means every consumer of QuoteCalculator shares one calculator object and
        // therefore its one MoneyCalculator.
        bind(QuoteCalculator.class).to(QuoteCalculatorImpl.class).in(Singleton.class);

        // what the missing component files would register: the handlers of the basket (013_basket's sets), those
        // that check a product and find a line item to merge with before the basket adds it, and the one that
        // gives the added line item its quote ID; the validation handlers of the basket's quotes (scope Quote)
        Multibinder<AddToBasketHandler> addToBasket = Multibinder.newSetBinder(binder(), AddToBasketHandler.class);
        // Multibinder lets several modules contribute to the same set, and Guice merges every
        // contribution into one injected Set of AddToBasketHandler.
        addToBasket.addBinding().to(AddToBasketQuotationHandler.class);
        addToBasket.addBinding().to(LookupMergeCandidateHandler.class);
        // The set named "Added" is a separate binding from the unnamed set above, so
        // AddToBasketQuoteIDHandler is injected only where that named set is requested.
        Multibinder.newSetBinder(binder(), AddToBasketHandler.class, Names.named("Added")).addBinding().to(AddToBasketQuoteIDHandler.class);
        // LookupMergeCandidateHandler is bound into two sets, the add handlers and the variation
        // update handlers, so it has to implement both handler interfaces for this to compile.
        Multibinder.newSetBinder(binder(), UpdateVariationHandler.class).addBinding().to(LookupMergeCandidateHandler.class);
        Multibinder.newSetBinder(binder(), UpdateQuantityHandler.class).addBinding().to(UpdateQuantityQuoteHandler.class);
        Multibinder.newSetBinder(binder(), RemoveFromBasketHandler.class).addBinding().to(RemoveFromBasketQuoteIDHandler.class);
        // All three quote validation handlers report the scope Quote and are collected into the
        // basket's one validation handler set.
        Multibinder<BasketValidationHandler> validation = Multibinder.newSetBinder(binder(), BasketValidationHandler.class);
        validation.addBinding().to(BasketValidationQuoteHandler.class);
        validation.addBinding().to(BasketValidationQuoteCurrencyHandler.class);
        validation.addBinding().to(BasketValidationQuoteRecurringOrderHandler.class);
    }
}
