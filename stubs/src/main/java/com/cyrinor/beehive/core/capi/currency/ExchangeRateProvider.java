/* Stand-in of the host's exchange rate provider: the rates are the server setting "currency.exchangeRates"
   (entries "<source>/<target> <rate>", separated by commas); the reverse of a rate counts too. */
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.ExchangeRate;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.inject.Singleton;

@Singleton
public class ExchangeRateProvider
{
    /** The rate from the source to the target currency; throws if the server has none. */
    public ExchangeRate getExchangeRate(String sourceCurrency, String targetCurrency) throws CurrencyException
    {
        if (sourceCurrency != null && sourceCurrency.equals(targetCurrency))
        {
            return new ExchangeRate(sourceCurrency, targetCurrency, BigDecimal.ONE);
        }
        for (String entry : ConfigurationMgr.getServerString("currency.exchangeRates", "").split(","))
        {
            String[] words = entry.trim().split("[/\\s]+");
            if (words.length != 3)
            {
                continue;
            }
            if (words[0].equals(sourceCurrency) && words[1].equals(targetCurrency))
            {
                return new ExchangeRate(sourceCurrency, targetCurrency, new BigDecimal(words[2]));
            }
            if (words[1].equals(sourceCurrency) && words[0].equals(targetCurrency))
            {
                return new ExchangeRate(sourceCurrency, targetCurrency, BigDecimal.ONE.divide(new BigDecimal(words[2]), MathContext.DECIMAL64));
            }
        }
        throw new CurrencyException("No exchange rate from " + sourceCurrency + " to " + targetCurrency);
    }
}
