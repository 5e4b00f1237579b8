/*
 * Parses a semicolon-separated preference of CURRENCY_VALUE pairs into a map from currency to
 * value string. When a currency mnemonic is given, it turns that currency's value into a Money
 * using the lead locale. It writes the map, the raw string for the mnemonic and the Money to the
 * dictionary and returns exit port 1. A value that fails to parse returns port 2, and none of the
 * outputs are written.
 */
package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.text.ParseException;
import java.util.HashMap;

public class GetBasketMaxTotalPreferenceValue extends Pipelet
{
    public static final String DN_BASKET_MAX_TOTAL_VALUE_PREF = "BasketMaxTotalValuePref";
    public static final String DN_CURRENCY_MNEMONIC = "CurrencyMnemonic";
    public static final String DN_BASKET_MAX_TOTAL_VALUE_PREF_MAP = "BasketMaxTotalValuePrefMap";
    public static final String DN_STRING_VALUE = "StringValue";
    public static final String DN_MONEY_VALUE = "MoneyValue";

    /**
     * Creates a map with the Business Object Preference "BasketMaxTotalValuePref"
     *
     * @param dict the <code>PipelineDictionary</code>
     * @return the exit port
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Mnemonic to specify currency
        String currencyMnemonic = (String)dict.getOptional(DN_CURRENCY_MNEMONIC);
        // BO Pref value
        String basketMaxTotalValuePref = (String)dict.getRequired(DN_BASKET_MAX_TOTAL_VALUE_PREF);
        // Stays null unless the mnemonic is non-empty, has an entry in the map and that entry
        // parses.
        Money moneyValue = null;

        // Map to carry basket max total value for multiple currency
        HashMap<String, String> basketMaxValuePreferenceMap = new HashMap<>();

        // An empty preference skips all parsing, so the outputs are an empty map and two nulls.
        // Example: "USD_100;EUR_90" gives the map {USD=100, EUR=90}.
        if (!basketMaxTotalValuePref.equals(""))
        {
            // Split the multiple value pref value using ';'
            String[] preferences = basketMaxTotalValuePref.split(";");

            // Iterate through individual value to further extract currency mnemonic and value to create a HashMap
            for (String preference : preferences)
            {
                String[] currencyValues = preference.split("_");
                // Only entries that split into exactly two parts are kept, so "USD" or "USD_1_0"
                // is dropped without notice. A currency listed twice keeps its last value, because
                // put overwrites the earlier one.
                if (currencyValues.length == 2)
                {
                    basketMaxValuePreferenceMap.put(currencyValues[0], currencyValues[1]);
                }
            }

            if (null != currencyMnemonic && !currencyMnemonic.equals(""))
            {
                if ((basketMaxValuePreferenceMap.get(currencyMnemonic) != null))
                {
                    try
                    {
                        InputParser parser = new InputParser();
                        moneyValue = parser.parseMoney(basketMaxValuePreferenceMap.get(currencyMnemonic),
                                                       currencyMnemonic, null, getLocale());
                    }
                    catch (ParseException ex)
                    {
                        Logger.error(this, "Invalid Currency Mnemonic {}", currencyMnemonic);
                        // This return comes before any dict.put, so neither the map nor the values
                        // are available on this port.
                        return 2;
                    }
                }
            }
        }
        dict.put(DN_BASKET_MAX_TOTAL_VALUE_PREF_MAP, basketMaxValuePreferenceMap);
        // With a null or unmatched mnemonic this stores null, because HashMap.get accepts a null
        // key and returns null for it.
        dict.put(DN_STRING_VALUE, basketMaxValuePreferenceMap.get(currencyMnemonic));
        dict.put(DN_MONEY_VALUE, moneyValue);
        return 1;

    }

    /**
     * This method is used to get the LocaleInformation object
     *
     * @return LocaleInformation object
     */
    private LocaleInformation getLocale()
    {
        // Looks up the locale manager by its simple class name through the naming manager on every
        // call instead of holding a reference.
        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager(LocaleMgr.class.getSimpleName());
        LocaleInformation locale = localeMgr.getLeadLocale();

        return locale;
    }
}
