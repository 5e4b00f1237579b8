package com.cyrinor.component.quote.internal.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.quote.capi.calculation.result.QuoteLineItemCalculationResult;

/**
 * Implementation of the {@link QuoteLineItemCalculationResult} interface.
 */
public class QuoteLineItemCalculationResultImpl implements QuoteLineItemCalculationResult
{
    /**
     * Both fields stay null until set by the calculator. Either one may be NOT_AVAILABLE.
     */
    private Money originItemTotal;
    private Money itemTotal;

    /**
     * Gets the positions origin subtotal (origin single price multiplied by the origin quantity).
     */
    @Override
    public Money getOriginItemTotal()
    {
        return originItemTotal;
    }

    /**
     * Sets the positions origin subtotal.
     *
     * @param originItemTotal origin subtotal for this quote position.
     */
    public void setOriginItemTotal(Money originItemTotal)
    {
        this.originItemTotal = originItemTotal;
    }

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
     * @param itemTotal subtotal for this quote position.
     */
    public void setItemTotal(Money itemTotal)
    {
        this.itemTotal = itemTotal;
    }
}
