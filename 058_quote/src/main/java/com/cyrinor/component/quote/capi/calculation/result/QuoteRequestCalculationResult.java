package com.cyrinor.component.quote.capi.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Calculation result for a quote request.
 *
 */
public interface QuoteRequestCalculationResult
{

    /**
     * Gets the total.
     *
     * @return the total
     */
    Money getTotal();

}
