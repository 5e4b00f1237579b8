package com.cyrinor.component.quote.capi.validation;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.validation.result.BasketQuoteValidationResult;

/**
 * The AddQuoteToBasketValidator validation layer validates the add operation of a quote to current basket object. This
 * validator can be used to check if a product line item is part of a quote and has been added to the basket before and
 * therefore can no longer be added to it.
 */
public interface BasketQuoteValidator
{
    /**
     * Checks if adding of a quote to the current basket is allowed and returns true or false. A simplified result
     * value, which returns 'true' for allowed and 'false' for not allowed.
     *
     * @param currentBasket the current basket object
     * @param quote         the quote to be added to current basket
     * @return allowed 'true' or 'false'
     * @deprecated use {@link #checkAddQuoteToBasketAllowed(BasketBO, QuoteBO)}
     */
    @Deprecated
    default boolean isAddQuoteToBasketAllowed(BasketBO currentBasket, QuoteBO quote)
    {
        // Only the error flag is kept, so the error code of the detailed result is lost. Any
        // implementation of the detailed check serves both methods, and callers of the deprecated
        // method get the same verdict.
        return !checkAddQuoteToBasketAllowed(currentBasket, quote).isError();
    }

    /**
     * Checks if adding of a quote to the current basket is allowed and returns a detailed validation result.
     *
     * @param currentBasket the current basket object
     * @param quote         the quote to be added to current basket
     * @return detailed validation result
     */
    BasketQuoteValidationResult checkAddQuoteToBasketAllowed(BasketBO currentBasket, QuoteBO quote);
}
