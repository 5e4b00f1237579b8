package com.cyrinor.component.quote.internal.calculation.result;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.quote.capi.calculation.result.QuoteCalculationResult;

/**
 * Implementation of the {@link QuoteCalculationResult} interface.
 */
public class QuoteCalculationResultImpl implements QuoteCalculationResult
{
    /**
     * Both fields stay null until the calculator sets them.
     */
    private Money originTotal;
    /**
     * After a failed calculation, this holds NOT_AVAILABLE rather than null.
     */
    private Money total;

    /**
     * Provides the origin total price of the quote.
     *
     * @return The origin total price.
     */
    @Override
    public Money getOriginTotal()
    {
        return originTotal;
    }

    /**
     * Sets the origin total price.
     *
     * @param originTotal The origin total price.
     */
    public void setOriginTotal(Money originTotal)
    {
        this.originTotal = originTotal;
    }

    /**
     * Provides the total price of the quote.
     *
     * @return The total price.
     */
    @Override
    public Money getTotal()
    {
        return total;
    }

    /**
     * Sets the total price.
     *
     * @param total The total price.
     */
    public void setTotal(Money total)
    {
        this.total = total;
    }
}
