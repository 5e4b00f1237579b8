package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Checks whether the value of a given basket is not more than the given max value.
 * This pipelet takes the total value amount of the basket as gross or net value,
 * depending on the price type of the basket.
 *
 * <br>
 * Different maximum values in different currencies will be stored as semicolon separated string, e.g.
 * <code>USD_10000;AUD_12000</code>
 *
 * <br>
 * The maximum value will be taken only if its currency is the same as the default currency of the basket, thus this
 * pipelet will return next if the maximum value is unparseable, there is no or no matching max value found.
 *
 * @pipelet.category Basket
 */
public class CheckBasketMaxTotalValue extends CheckBasketMinMaxTotalValueBase
{
    /**
     * Dictionary name of the {@link BasketBO} of the current user.
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Dictionary name of the maximum allowed basket total value.
     */
    public static final String DN_BASKET_MAX_TOTAL_VALUE = "BasketMaxTotalValue";

    /**
     * Dictionary name of maximum allowed basket total value in basket's default currency.
     */
    public static final String DN_BASKET_MAX_TOTAL_PREF_CURRENCY_VALUE = "BasketMaxTotalPrefCurrencyValue";

    /**
     * Value of difference of basket value.
     */
    public static final String DN_BASKET_TOTAL_AMOUT_DIFFERENCE = "BasketTotalAmoutDifference";

    /**
     * Generic error descriptor
     */
    public static final String DN_ERROR_BASKET = "ERROR_Basket";
    
    /**
     * This pipeline can branch to error if the total value of the given basket is more than the configured
     * maximum value.
     *
     * <br>
     * If any value of dict is missing or an exception occurs, a return <b>to next</b> is done.
     *
     * <br>
     * @param dict the dictionary with the configured max values and the basket. The max values will be read
     * from dict as optional, so that this pipelet can return next if there are no configured max value.
     * @return pipelet execution return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Optional: a missing, blank or "false" value makes the base class skip the check and
        // return next.
        String configuredBasketMaxTotalValues = (String) dict.getOptional(DN_BASKET_MAX_TOTAL_VALUE);
        BasketBO basket = (BasketBO) dict.getRequired(DN_BASKET);

        return doExecute(dict, basket, configuredBasketMaxTotalValues);
    }

    @Override
    public boolean onCheckBasketValue(PipelineDictionary dict, MoneyCalculator calc, Money basketMaxTotalValue,
                    Money basketValue) throws SystemException, CurrencyException
    {
        // A missing or unparseable limit for the basket currency gives null and lets the basket
        // pass; a value exactly equal to the limit passes too.
        if (basketMaxTotalValue != null && calc.isGreaterThan(basketValue, basketMaxTotalValue))
        {
            // Amount by which the basket exceeds the limit, e.g. a value of 10500 against a
            // USD_10000 limit gives 500.
            Money differenceAmount = calc.subtract(basketValue, basketMaxTotalValue);
            // The error key holds the dictionary name of the limit parameter, so templates can
            // tell whether the max check or the min check failed.
            dict.put(DN_ERROR_BASKET, DN_BASKET_MAX_TOTAL_VALUE);
            dict.put(DN_BASKET_MAX_TOTAL_PREF_CURRENCY_VALUE, basketMaxTotalValue);
            dict.put(DN_BASKET_TOTAL_AMOUT_DIFFERENCE, differenceAmount);
            return false;
        }
        
        return true;
    }
}
