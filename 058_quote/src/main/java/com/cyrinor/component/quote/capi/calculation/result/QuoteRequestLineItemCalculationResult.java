package com.cyrinor.component.quote.capi.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Calculation result for a quote request line item.
 *
 */
public interface QuoteRequestLineItemCalculationResult
{

    /**
     * Gets the item total.
     * 
     * @return the item total
     */
    Money getItemTotal();

}
