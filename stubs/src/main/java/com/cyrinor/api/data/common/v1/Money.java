/* Stand-in of the host's API money value: a currency code and an amount. */
package com.cyrinor.api.data.common.v1;

import java.math.BigDecimal;

public class Money
{
    private final String currency;
    private final BigDecimal value;

    public Money(String currency, BigDecimal value)
    {
        this.currency = currency;
        this.value = value;
    }

    public String getCurrency()
    {
        return currency;
    }

    public BigDecimal getValue()
    {
        return value;
    }
}
