/*
 * Shared logic for the minimum and maximum basket value pipelets. doExecute takes the basket's
 * discounted item subtotal, gross or net by price display type. It finds the limit for the
 * basket's default currency in a semicolon list of CURRENCY_AMOUNT pairs and passes both to the
 * subclass's onCheckBasketValue. True from the subclass maps to PIPELET_NEXT and false to
 * PIPELET_ERROR. A blank or "false" setting, or a money calculation exception, also yields
 * PIPELET_NEXT.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.pricing.capi.PriceType;

import java.text.ParseException;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract super class which contains the basic methods for checking the minimum or
 * maximum values allowed in the basket.
 *
 * <br>
 * The parameter value can look like this: EUR_3000;USD_8000.
 */
public abstract class CheckBasketMinMaxTotalValueBase extends Pipelet
{
    @Inject
    protected LocaleMgr localeMgr;

    @Inject
    protected InputParser parser;

    /**
     * Receives a null limit when no matching or parseable entry exists. Returns true to continue
     * or false to branch to error, writing any error details to the dictionary itself.
     */
    public abstract boolean onCheckBasketValue(PipelineDictionary dict, MoneyCalculator calc,
                    Money basketMinMaxTotalValue, Money basketValue) throws SystemException, CurrencyException;

    protected int doExecute(PipelineDictionary dict, BasketBO basket, String configuredBasketLimitTotalValues)
    {
        // check whether the parameter is set
        if (StringUtils.isNotBlank(configuredBasketLimitTotalValues) && !configuredBasketLimitTotalValues.equals("false"))
        {
            // use the gross or net subtotal depending on the basket's price display type
            Money basketValue;
            // Any price display type other than GROSS falls through to the net subtotal.
            if (basket.getPriceDisplayType() == PriceType.GROSS)
            {
                basketValue = basket.getDiscountedItemSubtotalGross();
            }
            else
            {
                basketValue = basket.getDiscountedItemSubtotalNet();
            }

            // check against min/max total value
            try
            {
                // for money calculations
                MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();

                // get the money value for the given currency
                Money basketLimitTotalValue = getBasketLimitTotalValueForCurrency(configuredBasketLimitTotalValues,
                                basket.getDefaultCurrency());

                boolean ret = onCheckBasketValue(dict, calc, basketLimitTotalValue, basketValue);
                if (ret)
                {
                    return PIPELET_NEXT;
                }
                else
                {
                    return PIPELET_ERROR;
                }
            }
            catch (SystemException | CurrencyException e)
            {
                // The exception is logged and control falls through to PIPELET_NEXT, so a
                // calculation failure does not branch to error.
                Logger.error(this, "Unexpected state for money calculation", e);
            }
        }

        // no comparison, no reason to create errors
        return PIPELET_NEXT;
    }

    private Money getBasketLimitTotalValueForCurrency(String configuredBasketLimitTotalValues, String defaultCurrencyMnemonic)
    {

        // A basket without a default currency gets null here, which the shown subclasses treat as
        // no limit.
        if (StringUtils.isBlank(configuredBasketLimitTotalValues) || StringUtils.isBlank(defaultCurrencyMnemonic))
        {
            Logger.error(this, "Parameters must not be blank");
            return null;
        }

        Money basketLimitTotalPrefCurrencyValue = null;

        // Example: "EUR_3000;USD_8000" with default currency USD splits into "EUR_3000" and
        // "USD_8000". The second gives ["USD","8000"], matches, and "8000" is parsed as USD. A
        // currency with no entry leaves the result null.
        String[] listOfCurrenciesWithTotals = configuredBasketLimitTotalValues.split(";");

        // go through list of separated "CURRENCY_VALUE"
        for (String currencyTotalKeyValue : listOfCurrenciesWithTotals)
        {
            // Entries that do not split into exactly two parts, such as "EUR3000" or "EUR_30_00",
            // are logged and skipped.
            String[] currencyMnemonicAmountArray = currencyTotalKeyValue.split("_");
            // we expect always 2 elements in the array
            if (currencyMnemonicAmountArray.length == 2)
            {
                String currencyMnemonic = currencyMnemonicAmountArray[0];
                // found correct currency
                if (currencyMnemonic.equals(defaultCurrencyMnemonic))
                {
                    String basketLimitTotalValue = currencyMnemonicAmountArray[1];
                    basketLimitTotalPrefCurrencyValue = convertIntoMoney(basketLimitTotalValue,
                                    defaultCurrencyMnemonic);
                    // The first matching entry wins, and later entries for the same currency are
                    // ignored, even when the first fails to parse and yields null.
                    break;
                }
            }
            else
            {
                Logger.error(this, "Invalid Currency Preference {}", currencyTotalKeyValue);
            }
        }

        return basketLimitTotalPrefCurrencyValue;
    }

    /**
     * Returns null when the amount cannot be parsed, so an unparseable limit means the check is
     * skipped.
     */
    protected Money convertIntoMoney(String value, String currency)
    {
        try
        {
            return parser.parseMoney(value, currency, null, null);
        }
        catch (ParseException e)
        {
            Logger.error(this, "Invalid Currency Mnemonic {}", currency);
        }
        return null;
    }
}
