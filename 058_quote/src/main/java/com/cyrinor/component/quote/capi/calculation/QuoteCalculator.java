package com.cyrinor.component.quote.capi.calculation;

import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.calculation.result.QuoteCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteLineItemCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestLineItemCalculationResult;

/**
 * Calculates the total prices for quote requests and quotes.
 *
 */
public interface QuoteCalculator
{
    /**
     * Calculates the total for a quote request line item.
     *
     * @param quoteRequestLineItemBO the quote request line item
     * @return the quote request line item calculation result
     */
    QuoteRequestLineItemCalculationResult calculate(QuoteRequestLineItemBO quoteRequestLineItemBO);

    /**
     * Calculates the total for a quote request.
     *
     * @param quoteRequestBO the quote request
     * @return the quote request calculation result
     */
    QuoteRequestCalculationResult calculate(QuoteRequestBO quoteRequestBO);

    /**
     * Calculates the total for a quote line item.
     *
     * @param quoteLineItemBO the quote line item
     * @return the quote line item calculation result
     */
    QuoteLineItemCalculationResult calculate(QuoteLineItemBO quoteLineItemBO);

    /**
     * Calculates the total for a quote.
     *
     * @param quoteBO the quote
     * @return the quote calculation result
     */
    QuoteCalculationResult calculate(QuoteBO quoteBO);
}
