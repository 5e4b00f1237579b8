/* Stand-in of the host's money: an amount in a currency (ISO 4217 mnemonic). */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.util.Objects;

public class Money
{
    /** The money of a price that is not available: no currency and no value. */
    public static final Money NOT_AVAILABLE = new Money(null, null);

    private final String currencyMnemonic;
    private final BigDecimal value;

    public Money(String currencyMnemonic, BigDecimal value)
    {
        this.currencyMnemonic = currencyMnemonic;
        this.value = value;
    }

    public String getCurrencyMnemonic()
    {
        return currencyMnemonic;
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public boolean isAvailable()
    {
        return value != null;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Money && Objects.equals(((Money)o).currencyMnemonic, currencyMnemonic)
                        && (value == null ? ((Money)o).value == null
                                        : ((Money)o).value != null && ((Money)o).value.compareTo(value) == 0);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(currencyMnemonic, value == null ? null : value.stripTrailingZeros());
    }

    @Override
    public String toString()
    {
        return value == null ? "N/A" : currencyMnemonic + " " + value.toPlainString();
    }
}
