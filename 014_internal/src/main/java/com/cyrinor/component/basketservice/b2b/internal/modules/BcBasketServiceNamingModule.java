/*
 * Binds the B2B basket clone handler and recurring validator interfaces to the implementations in
 * this component, so injecting either interface yields these classes.
 */
package com.cyrinor.component.basketservice.b2b.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.basket.capi.BasketCloneB2BHandler;
import com.cyrinor.component.basket.capi.validation.BasketRecurringValidator;
import com.cyrinor.component.basketservice.b2b.internal.BasketCloneB2BHandlerImpl;
import com.cyrinor.component.basketservice.b2b.internal.validator.BasketRecurringValidatorImpl;

/**
 * Naming module of BasketService.
 */
public class BcBasketServiceNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Basket cloning through this interface therefore also copies the cost center, the cost
        // objects and the message to merchant.
        bind(BasketCloneB2BHandler.class).to(BasketCloneB2BHandlerImpl.class);
        bind(BasketRecurringValidator.class).to(BasketRecurringValidatorImpl.class);
    }
}
