package com.cyrinor.component.quote.capi.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Calculation result for a quote line item.
 *
 */
public interface QuoteLineItemCalculationResult
{

    /**
     * Gets the origin item total.
     *
     * @return the origin item total
     */
    Money getOriginItemTotal();

    /**
     * Gets the item total.
     *
     * @return the item total
     */
    Money getItemTotal();

}
