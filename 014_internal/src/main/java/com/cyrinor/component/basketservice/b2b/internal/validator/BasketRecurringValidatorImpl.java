/*
 * Decides whether a basket may be used for recurring purchases, and refuses only baskets whose
 * quote extension reports a quote.
 */
package com.cyrinor.component.basketservice.b2b.internal.validator;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.validation.BasketRecurringValidator;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;

/**
 * Provides a operation to validate if a basket might be used for recurring purchases.
 */
public class BasketRecurringValidatorImpl implements BasketRecurringValidator
{
    /**
     * Deprecated entry point that gives the same answer as isRecurrenceAllowed.
     */
    @Deprecated
    @Override
    public boolean isValid(BasketBO basketBO)
    {
        return isRecurrenceAllowed(basketBO);
    }

    @Override
    public boolean isRecurrenceAllowed(BasketBO basketBO)
    {
        BasketBOQuoteExtension quoteBasketExtension = basketBO.getExtension(BasketBOQuoteExtension.class);

        // A basket without the quote extension counts as allowed.
        return quoteBasketExtension == null || !quoteBasketExtension.containsQuote();
    }
}
