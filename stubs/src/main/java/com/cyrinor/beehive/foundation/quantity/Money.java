/* Stand-in of the host's money: an amount in a currency (ISO 4217 mnemonic); NOT_AVAILABLE stands for an
   amount that cannot be given (it has neither currency nor value; its value reads as zero, as the host's). */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.util.Objects;

public class Money implements java.io.Serializable
{
    public static final Money NOT_AVAILABLE = new Money(null, (BigDecimal)null);

    private final String currencyMnemonic;
    private final BigDecimal value;

    public Money(String currencyMnemonic, BigDecimal value)
    {
        this.currencyMnemonic = currencyMnemonic;
        this.value = value;
    }

    /** An amount given as text, such as "12.50". */
    public Money(String currencyMnemonic, String value)
    {
        this(currencyMnemonic, new BigDecimal(value));
    }

    /** Zero in the currency. */
    public static Money getZeroMoney(String currencyMnemonic)
    {
        return new Money(currencyMnemonic, BigDecimal.ZERO);
    }

    public String getCurrencyMnemonic()
    {
        return currencyMnemonic;
    }

    public BigDecimal getValue()
    {
        return this == NOT_AVAILABLE ? BigDecimal.ZERO : value;
    }

    public boolean isAvailable()
    {
        return value != null;
    }

    public boolean isOfSameCurrency(Money other)
    {
        return Objects.equals(currencyMnemonic, other.currencyMnemonic);
    }

    /** Whether both are the same amount in the same currency. */
    public boolean isEqual(Money other)
    {
        return equals(other);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Money && Objects.equals(((Money)o).currencyMnemonic, currencyMnemonic)
                        && (value == null ? ((Money)o).value == null : ((Money)o).value != null && ((Money)o).value.compareTo(value) == 0);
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
