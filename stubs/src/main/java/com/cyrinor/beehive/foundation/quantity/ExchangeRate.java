/* Stand-in of the host's exchange rate: how much of the target currency one unit of the source currency is. */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;

public class ExchangeRate
{
    private final String sourceCurrency;
    private final String targetCurrency;
    private final BigDecimal rate;

    public ExchangeRate(String sourceCurrency, String targetCurrency, BigDecimal rate)
    {
        this.sourceCurrency = sourceCurrency;
        this.targetCurrency = targetCurrency;
        this.rate = rate;
    }

    public String getSourceCurrency()
    {
        return sourceCurrency;
    }

    public String getTargetCurrency()
    {
        return targetCurrency;
    }

    public BigDecimal getRate()
    {
        return rate;
    }

    @Override
    public String toString()
    {
        return "1 " + sourceCurrency + " = " + rate.toPlainString() + " " + targetCurrency;
    }
}
