/* Stand-in of the host server's currency: an ISO 4217 currency. */
package com.cyrinor.beehive.core.capi.currency;

public class Currency
{
    private final java.util.Currency currency;

    public Currency(String mnemonic)
    {
        this.currency = java.util.Currency.getInstance(mnemonic);
    }

    /** The number of decimal places of amounts in the currency. */
    public int getPrecision()
    {
        return Math.max(currency.getDefaultFractionDigits(), 0);
    }

    public String getMnemonic()
    {
        return currency.getCurrencyCode();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Currency && ((Currency)o).currency.equals(currency);
    }

    @Override
    public int hashCode()
    {
        return currency.hashCode();
    }

    @Override
    public String toString()
    {
        return getMnemonic();
    }
}
