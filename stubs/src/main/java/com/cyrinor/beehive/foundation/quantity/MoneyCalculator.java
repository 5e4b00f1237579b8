/* Stand-in of the host's money calculator: arithmetic of money in one currency. */
package com.cyrinor.beehive.foundation.quantity;

public final class MoneyCalculator
{
    private MoneyCalculator()
    {
    }

    /** A calculator that keeps the amounts' own precision. */
    public static MoneyCalculator createLowPrecisionCalculator()
    {
        return new MoneyCalculator();
    }

    /** The sum of two amounts of one currency. */
    public Money add(Money a, Money b) throws CurrencyException
    {
        if (!a.isAvailable() || !b.isAvailable() || !a.getCurrencyMnemonic().equals(b.getCurrencyMnemonic()))
        {
            throw new CurrencyException("Cannot add " + a + " and " + b);
        }
        return new Money(a.getCurrencyMnemonic(), a.getValue().add(b.getValue()));
    }
}
