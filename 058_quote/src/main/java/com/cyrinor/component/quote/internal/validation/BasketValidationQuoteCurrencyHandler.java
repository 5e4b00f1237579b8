/*
 * Basket validation step in scope Quote that finds every quote in the basket whose purchase
 * currency mnemonic differs from the basket's purchase currency code. Nothing is recorded when the
 * basket has no quote extension or no quote mismatches. Otherwise, it joins the mismatching quote
 * numbers into one parameter. When the context allows adjustments, it removes those quotes and
 * records an adjustment; when it does not, it leaves them and records a failure.
 */
package com.cyrinor.component.quote.internal.validation;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketValidationQuoteCurrencyHandler implements BasketValidationHandler
{
    /**
     * A single quote has a different currency than the basket.
     */
    public static final String ERROR_BASKET_QUOTE_CURRENCY_NOT_MATCH = "BasketQuoteCurrencyNotMatch";

    /**
     * Several quotes have a different currency than the basket.
     */
    public static final String ERROR_BASKET_QUOTES_CURRENCY_NOT_MATCH = "BasketQuotesCurrencyNotMatch";

    @Override
    public String getScope()
    {
        return "Quote";
    }

    @Override
    public void invoke(BasketValidationContext context)
    {
        BasketBO basketBO = context.getBasket();
        BasketBOQuoteExtension quoteExtension = basketBO.getExtension(BasketBOQuoteExtension.class);
        if (quoteExtension == null)
        {
            return;
        }

        // Mismatches are collected first and removed in a second pass, so the extension's quote
        // collection is not changed while the first loop iterates over it.
        List<QuoteBO> quotesWithNotMatchingCurrencyList = new ArrayList<>();
        quoteExtension.getQuoteBOs().forEach(quote -> {
            if (!basketBO.getPurchaseCurrencyCode().equals(quote.getPurchaseCurrency().getMnemonic()))
            {
                quotesWithNotMatchingCurrencyList.add(quote);
            }
        });

        if (!quotesWithNotMatchingCurrencyList.isEmpty())
        {
            StringBuilder sbWrongQuotes = new StringBuilder();
            quotesWithNotMatchingCurrencyList.forEach(quote -> {
                if (sbWrongQuotes.length() > 0)
                {
                    sbWrongQuotes.append(", ");
                }
                // For example, mismatching quotes numbered Q1 and Q2 give the parameter "Q1, Q2";
                // a separator goes before every number but the first.
                sbWrongQuotes.append(quote.getNumber());
                if (context.getAllowAdjustments())
                {
                    quoteExtension.removeQuote(quote);
                }
            });

            Map<String, Object> parameters = new HashMap<>();
            parameters.put("parameter0", sbWrongQuotes.toString());

            // One mismatch selects the singular error key, and two or more select the plural key.
            boolean singleQuote = quotesWithNotMatchingCurrencyList.size() == 1;
            if (context.getAllowAdjustments())
            {
                // For an adjustment the error key is the third constructor argument, while for a
                // failure it is the second, with null in the other place.
                context.addAdjustment(new BasketValidationResultImpl(getScope(), null,
                                singleQuote ? ERROR_BASKET_QUOTE_CURRENCY_NOT_MATCH
                                                : ERROR_BASKET_QUOTES_CURRENCY_NOT_MATCH,
                                                parameters));
            }
            else
            {
                context.addFailure(new BasketValidationResultImpl(getScope(),
                                singleQuote ? ERROR_BASKET_QUOTE_CURRENCY_NOT_MATCH
                                                : ERROR_BASKET_QUOTES_CURRENCY_NOT_MATCH,
                                                null, parameters));
            }
        }
    }
}
