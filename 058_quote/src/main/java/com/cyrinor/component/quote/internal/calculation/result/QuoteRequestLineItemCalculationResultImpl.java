package com.cyrinor.component.quote.internal.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestLineItemCalculationResult;

/**
 * Implementation of the {@link QuoteRequestLineItemCalculationResult} interface.
 */
public class QuoteRequestLineItemCalculationResultImpl implements QuoteRequestLineItemCalculationResult
{
    /**
     * This is the unrounded product of single price and quantity. It is null until set.
     */
    private Money itemTotal;

    /**
     * Gets the positions subtotal (single price multiplied by the quantity).
     */
    @Override
    public Money getItemTotal()
    {
        return itemTotal;
    }

    /**
     * Sets the positions subtotal (single price multiplied by the quantity).
     *
     * @param itemTotal subtotal for this quote request position.
     */
    public void setItemTotal(Money itemTotal)
    {
        this.itemTotal = itemTotal;
    }
}
