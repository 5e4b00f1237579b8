package com.cyrinor.component.quote.internal.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestCalculationResult;

/**
 * Implementation of the {@link QuoteRequestCalculationResult} interface.
 */
public class QuoteRequestCalculationResultImpl implements QuoteRequestCalculationResult
{
    /**
     * This holds NOT_AVAILABLE when the line totals could not be summed, for example because of
     * mixed currencies. It is null until set.
     */
    private Money total;

    /**
     * Provides the total price of the quote request.
     */
    @Override
    public Money getTotal()
    {
        return total;
    }

    /**
     * @param total total price
     */
    public void setTotal(Money total)
    {
        this.total = total;
    }
}
