/* Stand-in of the host server's currency manager: the currencies of the server configuration
   ("currencies", the first is the lead currency) are active; any ISO 4217 code is a currency, and so are the
   server's own currencies: the bonus point values and prices (BPV, BPP) in whole points. */
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class CurrencyMgr
{
    /** The server's own currencies and their precision. */
    private static final Map<String, Integer> SERVER_CURRENCIES = Map.of("BPV", 0, "BPP", 0);

    private List<Currency> active()
    {
        List<Currency> result = new ArrayList<>();
        for (String code : ConfigurationMgr.getServerString("currencies", "").split("[,\\s]+"))
        {
            if (!code.isEmpty())
            {
                result.add(new Currency(code));
            }
        }
        return result;
    }

    /** The currency of the ISO code or of a server currency, or null for an unknown code. */
    public Currency getCurrency(String mnemonic)
    {
        if (SERVER_CURRENCIES.containsKey(mnemonic))
        {
            return new Currency(mnemonic, SERVER_CURRENCIES.get(mnemonic));
        }
        try
        {
            return new Currency(mnemonic);
        }
        catch(IllegalArgumentException e)
        {
            return null;
        }
    }

    /** Whether the server knows the currency of the code. */
    public boolean containsCurrency(String mnemonic)
    {
        return getCurrency(mnemonic) != null;
    }

    public Currency getLeadCurrency()
    {
        List<Currency> active = active();
        return active.isEmpty() ? null : active.get(0);
    }

    public String getLeadCurrencyMnemonic()
    {
        Currency lead = getLeadCurrency();
        return lead == null ? null : lead.getMnemonic();
    }

    public Iterator<Currency> createActiveCurrenciesIterator()
    {
        return active().iterator();
    }

    public boolean isActiveCurrency(String mnemonic, Domain domain)
    {
        return active().stream().anyMatch(c -> c.getMnemonic().equals(mnemonic));
    }
}
