/* Stand-in of the host server's currency: an ISO 4217 currency, or one of the server's own currencies (see
   CurrencyMgr). */
package com.cyrinor.beehive.core.capi.currency;

public class Currency
{
    private final String mnemonic;
    private final int precision;

    /** The ISO 4217 currency of the code; an IllegalArgumentException for another code. */
    public Currency(String mnemonic)
    {
        java.util.Currency currency = java.util.Currency.getInstance(mnemonic);
        this.mnemonic = currency.getCurrencyCode();
        this.precision = Math.max(currency.getDefaultFractionDigits(), 0);
    }

    /** A currency of the server's own, with its number of decimal places. */
    Currency(String mnemonic, int precision)
    {
        this.mnemonic = mnemonic;
        this.precision = precision;
    }

    /** The number of decimal places of amounts in the currency. */
    public int getPrecision()
    {
        return precision;
    }

    public String getMnemonic()
    {
        return mnemonic;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Currency && ((Currency)o).mnemonic.equals(mnemonic);
    }

    @Override
    public int hashCode()
    {
        return mnemonic.hashCode();
    }

    @Override
    public String toString()
    {
        return getMnemonic();
    }
}
