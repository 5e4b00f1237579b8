/*
 * Builds a map from currency to value string out of a semicolon-separated preference of
 * CURRENCY_VALUE pairs. For a given currency mnemonic, it parses that currency's value into a
 * Money with the lead locale of the injected locale manager. It writes the map, the raw string and
 * the Money to the dictionary and returns port 1. If the value cannot be parsed, it returns port 2
 * and writes no outputs.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.text.ParseException;
import java.util.HashMap;

public class GetBasketMinTotalPreferenceValue extends Pipelet
{
    public static final String DN_BASKET_MIN_TOTAL_VALUE_PREF = "BasketMinTotalValuePref";
    public static final String DN_CURRENCY_MNEMONIC = "CurrencyMnemonic";
    public static final String DN_BASKET_MIN_TOTAL_VALUE_PREF_MAP = "BasketMinTotalValuePrefMap";
    public static final String DN_STRING_VALUE = "StringValue";
    public static final String DN_MONEY_VALUE = "MoneyValue";

    /**
     * Must be injected before execute runs, and it is only read when a matching value has to be
     * parsed.
     */
    @Inject
    protected LocaleMgr localeMgr;

    /**
     * Creates a map with the Business Object Preference "BasketMinTotalValuePref"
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
        String basketMinTotalValuePref = (String)dict.getRequired(DN_BASKET_MIN_TOTAL_VALUE_PREF);
        Money moneyValue = null;

        // Map to carry basket min total value for multiple currency
        HashMap<String, String> basketMinValuePreferenceMap = new HashMap<>();

        // Example: "EUR_50;USD_60" with mnemonic EUR gives the map {EUR=50, USD=60}, StringValue
        // "50" and a Money parsed from "50" in EUR.
        if (!basketMinTotalValuePref.equals(""))
        {
            // Split the multiple value pref value using ';'
            String[] preferences = basketMinTotalValuePref.split(";");

            // Iterate through individual value to further extract currency mnemonic and value to create a HashMap
            for (String preference : preferences)
            {
                String[] currencyValues = preference.split("_");
                // Entries that do not split into exactly two parts are ignored, and a later
                // duplicate currency replaces an earlier one.
                if (currencyValues.length == 2)
                {
                    basketMinValuePreferenceMap.put(currencyValues[0], currencyValues[1]);
                }
            }

            if (null != currencyMnemonic && !currencyMnemonic.equals(""))
            {
                if ((basketMinValuePreferenceMap.get(currencyMnemonic) != null))
                {
                    try
                    {
                        InputParser parser = new InputParser();
                        moneyValue = parser.parseMoney(basketMinValuePreferenceMap.get(currencyMnemonic),
                                                       currencyMnemonic, null, localeMgr.getLeadLocale());
                    }
                    catch (ParseException ex)
                    {
                        Logger.error(this, "Invalid Currency Mnemonic {}", currencyMnemonic);
                        // Nothing has been put into the dictionary yet when this port is taken.
                        return 2;
                    }
                }
            }
        }
        dict.put(DN_BASKET_MIN_TOTAL_VALUE_PREF_MAP, basketMinValuePreferenceMap);
        // Null when the mnemonic is missing or has no entry in the map.
        dict.put(DN_STRING_VALUE, basketMinValuePreferenceMap.get(currencyMnemonic));
        dict.put(DN_MONEY_VALUE, moneyValue);
        return 1;

    }
}
