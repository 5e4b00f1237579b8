/* Stand-in of the host's money calculator: arithmetic of money in one currency. A sum keeps the amounts' own
   precision; a product is rounded (half up) to the currency's minor unit by a low-precision calculator, to
   ten decimal places by a high-precision one. */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyCalculator
{
    private final boolean lowPrecision;

    private MoneyCalculator(boolean lowPrecision)
    {
        this.lowPrecision = lowPrecision;
    }

    public static MoneyCalculator createLowPrecisionCalculator()
    {
        return new MoneyCalculator(true);
    }

    public static MoneyCalculator createHighPrecisionCalculator()
    {
        return new MoneyCalculator(false);
    }

    private Money round(String currency, BigDecimal value)
    {
        int scale = 10;
        if (lowPrecision)
        {
            try
            {
                scale = java.util.Currency.getInstance(currency).getDefaultFractionDigits();
            }
            catch(IllegalArgumentException e)
            {
                scale = 2;
            }
        }
        return new Money(currency, value.setScale(Math.max(scale, 0), RoundingMode.HALF_UP));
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

    public Money multiply(Money money, double factor)
    {
        return round(money.getCurrencyMnemonic(), money.getValue().multiply(BigDecimal.valueOf(factor)));
    }
}
