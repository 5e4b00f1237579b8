/*
 * Decides whether a quote may be put into a basket by running three checks in a fixed order. It
 * returns a result carrying the first failing error key, or a result with no key when all checks
 * pass. A recurring basket is refused first, then a quote whose ID the basket already holds, then
 * a quote whose available total is in a currency other than the basket's purchase currency. A
 * quote with a missing or unavailable total skips the currency check.
 */
package com.cyrinor.component.quote.internal.validation;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;
import com.cyrinor.component.quote.capi.validation.BasketQuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.BasketQuoteValidationResult;
import com.cyrinor.component.quote.internal.validation.result.BasketQuoteValidationResultImpl;

public class BasketQuoteValidatorImpl implements BasketQuoteValidator
{
    @Override
    public BasketQuoteValidationResult checkAddQuoteToBasketAllowed(BasketBO basketBO, QuoteBO quoteBO)
    {
        BasketBORecurringExtension basketBORecurringExtension = basketBO.getExtension(BasketBORecurringExtension.class);
        if (basketBORecurringExtension != null && basketBORecurringExtension.isRecurring())
        {
            return new BasketQuoteValidationResultImpl("QuotesNotAllowedForSubscriptions");
        }

        // Check if the quote is already in the basket
        BasketBOQuoteExtension basketBOQuoteExtension = basketBO.getExtension(BasketBOQuoteExtension.class);
        if (basketBOQuoteExtension != null && basketBOQuoteExtension.containsQuoteWithID(quoteBO.getID()))
        {
            return new BasketQuoteValidationResultImpl("DuplicateQuote");
        }

        // Check if the quote currency is the same as the basket currency (if the mnemonic of the total is available)
        if (quoteBO.getTotal() != null && quoteBO.getTotal().isAvailable())
        {
            // For example, a basket with purchase currency USD and a quote total in EUR returns
            // BasketQuoteCurrencyNotMatch.
            if (!basketBO.getPurchaseCurrencyCode().equals(quoteBO.getTotal().getCurrencyMnemonic()))
            {
                return new BasketQuoteValidationResultImpl("BasketQuoteCurrencyNotMatch");
            }
        }

        return new BasketQuoteValidationResultImpl();
    }
}
