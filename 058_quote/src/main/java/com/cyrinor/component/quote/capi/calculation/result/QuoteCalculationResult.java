package com.cyrinor.component.quote.capi.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Calculation result for a quote.
 *
 */
public interface QuoteCalculationResult
{

    /**
     * Gets the origin total.
     * 
     * @return the origin total
     */
    Money getOriginTotal();

    /**
     * Gets the total.
     * 
     * @return the total
     */
    Money getTotal();

}
