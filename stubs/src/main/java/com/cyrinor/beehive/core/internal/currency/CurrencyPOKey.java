/* Stand-in of the host server's primary key of currencies: the currency's mnemonic (ISO code). The stand-in's
   currencies are server settings, not persistent objects; the key names a currency in cache clear events. */
package com.cyrinor.beehive.core.internal.currency;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import java.util.Objects;

public class CurrencyPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String mnemonic;

    public CurrencyPOKey(String mnemonic)
    {
        this.mnemonic = mnemonic;
    }

    public String getMnemonic()
    {
        return mnemonic;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CurrencyPOKey && Objects.equals(mnemonic, ((CurrencyPOKey)o).mnemonic);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(mnemonic);
    }
}
