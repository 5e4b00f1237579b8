/* Stand-in of the host's money helper: the sum of two amounts where either may be missing (null or not
   available), which then counts as nothing; their difference and their order; an amount rounded to the precision
   of its currency (with the currency's precision) plus a number of further digits, or to that number of digits. */
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.RoundingMode;

public final class MoneyHelper
{
    private MoneyHelper()
    {
    }

    public static Money add(Money a, Money b)
    {
        if (a == null || !a.isAvailable())
        {
            return b;
        }
        if (b == null || !b.isAvailable())
        {
            return a;
        }
        if (!a.getCurrencyMnemonic().equals(b.getCurrencyMnemonic()))
        {
            throw new IllegalArgumentException("Cannot add " + a + " and " + b);
        }
        return new Money(a.getCurrencyMnemonic(), a.getValue().add(b.getValue()));
    }

    /** The difference of two amounts, where the second may be missing (then the first stays). */
    public static Money subtract(Money a, Money b)
    {
        if (b == null || !b.isAvailable())
        {
            return a;
        }
        if (a == null || !a.isAvailable())
        {
            return new Money(b.getCurrencyMnemonic(), b.getValue().negate());
        }
        if (!a.getCurrencyMnemonic().equals(b.getCurrencyMnemonic()))
        {
            throw new IllegalArgumentException("Cannot subtract " + b + " from " + a);
        }
        return new Money(a.getCurrencyMnemonic(), a.getValue().subtract(b.getValue()));
    }

    /** Compares two amounts of the same currency; amounts of different currencies are refused. */
    public static int compare(Money a, Money b)
    {
        if (!a.getCurrencyMnemonic().equals(b.getCurrencyMnemonic()))
        {
            throw new IllegalArgumentException("Cannot compare " + a + " and " + b);
        }
        return a.getValue().compareTo(b.getValue());
    }

    public static Money round(Money money, int digits, boolean withCurrencyPrecision, RoundingMode mode)
    {
        if (money == null || !money.isAvailable())
        {
            return money;
        }
        int scale = digits + (withCurrencyPrecision ? new Currency(money.getCurrencyMnemonic()).getPrecision() : 0);
        return new Money(money.getCurrencyMnemonic(), money.getValue().setScale(scale, mode));
    }
}
