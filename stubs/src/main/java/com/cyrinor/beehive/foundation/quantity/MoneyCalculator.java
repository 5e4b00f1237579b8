/* Stand-in of the host's money calculator: arithmetic of money in one currency. Every result is rounded to
   the calculator's precision (a low-precision calculator: the currency's minor unit, unless a precision is
   set; a high-precision one: ten decimal places) by its rounding mode (a java.math.BigDecimal rounding
   mode number, half up unless set). */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyCalculator
{
    private Integer precision;
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    private MoneyCalculator(Integer precision)
    {
        this.precision = precision;
    }

    /** A calculator that rounds to the currency's minor unit. */
    public static MoneyCalculator createLowPrecisionCalculator()
    {
        return new MoneyCalculator(null);
    }

    public static MoneyCalculator createHighPrecisionCalculator()
    {
        return new MoneyCalculator(10);
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    /** The digit from which the last kept place is rounded up (5: half up, as the rounding mode says). */
    public void setRoundingDigit(int roundingDigit)
    {
    }

    public void setRoundingMode(int roundingMode)
    {
        this.roundingMode = RoundingMode.valueOf(roundingMode);
    }

    private int scale(String currency)
    {
        if (precision != null)
        {
            return precision;
        }
        try
        {
            return Math.max(java.util.Currency.getInstance(currency).getDefaultFractionDigits(), 0);
        }
        catch(IllegalArgumentException e)
        {
            return 2;
        }
    }

    private Money money(String currency, BigDecimal value)
    {
        return new Money(currency, value.setScale(scale(currency), roundingMode));
    }

    private static void check(Money a, Money b) throws CurrencyException
    {
        if (!a.isAvailable() || !b.isAvailable() || !a.getCurrencyMnemonic().equals(b.getCurrencyMnemonic()))
        {
            throw new CurrencyException("Cannot calculate with " + a + " and " + b);
        }
    }

    public Money round(Money money)
    {
        return money.isAvailable() ? money(money.getCurrencyMnemonic(), money.getValue()) : money;
    }

    /** The sum of two amounts of one currency. */
    public Money add(Money a, Money b) throws CurrencyException
    {
        check(a, b);
        return money(a.getCurrencyMnemonic(), a.getValue().add(b.getValue()));
    }

    public Money subtract(Money a, Money b) throws CurrencyException
    {
        check(a, b);
        return money(a.getCurrencyMnemonic(), a.getValue().subtract(b.getValue()));
    }

    public Money multiply(Money money, BigDecimal factor)
    {
        return money(money.getCurrencyMnemonic(), money.getValue().multiply(factor));
    }

    public Money multiply(Money money, double factor)
    {
        return multiply(money, BigDecimal.valueOf(factor));
    }

    public Money divide(Money money, BigDecimal divisor)
    {
        return new Money(money.getCurrencyMnemonic(), money.getValue().divide(divisor, scale(money.getCurrencyMnemonic()), roundingMode));
    }

    public Money divide(Money money, int divisor)
    {
        return divide(money, BigDecimal.valueOf(divisor));
    }

    public boolean isZero(Money money)
    {
        return money.getValue().signum() == 0;
    }

    public boolean isGreaterThan(Money a, Money b) throws CurrencyException
    {
        check(a, b);
        return a.getValue().compareTo(b.getValue()) > 0;
    }

    public boolean isLessThan(Money a, Money b) throws CurrencyException
    {
        check(a, b);
        return a.getValue().compareTo(b.getValue()) < 0;
    }

    /** The money in the target currency of the exchange rate; the money must be in its source currency. */
    public Money convert(ExchangeRate rate, Money money) throws CurrencyException
    {
        if (!rate.getSourceCurrency().equals(money.getCurrencyMnemonic()))
        {
            throw new CurrencyException("Cannot convert " + money + " at " + rate);
        }
        return money(rate.getTargetCurrency(), money.getValue().multiply(rate.getRate()));
    }

    public boolean isEqual(Money a, Money b) throws CurrencyException
    {
        check(a, b);
        return a.getValue().compareTo(b.getValue()) == 0;
    }
}
