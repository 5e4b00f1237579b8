/* Stand-in of the host's money helper: the sum of two amounts where either may be missing (null or not
   available), which then counts as nothing. */
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.foundation.quantity.Money;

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
}
