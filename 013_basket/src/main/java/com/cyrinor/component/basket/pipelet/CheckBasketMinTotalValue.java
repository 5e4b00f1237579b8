package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Checks whether the value of a given basket is not less then the minimum order amount.
 * This pipelet takes the total value amount of the basket as net or gross value,
 * depending on the price display type of the basket.
 *
 * <br>
 * Different minimum values in different currencies will be stored as semicolon separated string, e.g.
 * <code>USD_10000;AUD_12000</code>
 *
 * <br>
 * The minimum value will be taken only if its currency is the same as the default currency of the basket, thus this
 * pipelet will return next if the minimum value is unparseable, there is no or no matching minimum value found.
 *
 * @pipelet.category Basket
 */
public class CheckBasketMinTotalValue extends CheckBasketMinMaxTotalValueBase
{
    /**
     * Dictionary name of the {@link BasketBO} of the current user.
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Dictionary name of the minimum amount order filter.
     */
    public static final String DN_BASKET_MIN_TOTAL_VALUE = "BasketMinTotalValue";

    /**
     * Dictionary name of the minimum amount order filter in preferred basket currency.
     */
    public static final String DN_BASKET_MIN_TOTAL_PREF_CURRENCY_VALUE = "BasketMinTotalPrefCurrencyValue";

    /**
     * Value of difference of basket value.
     */
    public static final String DN_BASKET_TOTAL_AMOUT_DIFFERENCE = "BasketTotalAmoutDifference";
    
    /**
     * Generic error descriptor
     */
    public static final String DN_ERROR_BASKET = "ERROR_Basket";

    /**
     * This pipeline can branch to error if the total value of the given basket is less than the given minimum
     * value.
     *
     * <br>
     * If any value of dict is missing or an exception occurs, a return <b>to next</b> is done.
     *
     * <br>
     * @param dict the dictionary with the configured min values and the basket. The min values will be read
     * from dict as optional, so that this pipelet can return next if there are no configured min value.
     * @return pipelet execution return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Optional: a missing, blank or "false" value skips the check and returns next.
        String configuredBasketMinTotalValues = (String) dict.getOptional(DN_BASKET_MIN_TOTAL_VALUE);
        // Required, so a missing basket fails the pipelet instead of passing through the check.
        BasketBO basket = (BasketBO) dict.getRequired(DN_BASKET);

        return doExecute(dict, basket, configuredBasketMinTotalValues);
    }

    @Override
    public boolean onCheckBasketValue(PipelineDictionary dict, MoneyCalculator calc, Money basketMinTotalValue,
                    Money basketValue) throws SystemException, CurrencyException
    {
        // quick check if min value was found and is bigger as basket value
        // set the error to the pipeline
        if (basketMinTotalValue != null && calc.isLessThan(basketValue, basketMinTotalValue))
        {
            // Amount still missing to reach the minimum, e.g. a minimum of EUR_3000 against a 2800
            // basket gives 200.
            Money differenceAmount = calc.subtract(basketMinTotalValue, basketValue);
            // The error key holds the dictionary name of the minimum parameter, which sets it
            // apart from the max check that writes its own parameter name.
            dict.put(DN_ERROR_BASKET, DN_BASKET_MIN_TOTAL_VALUE);
            dict.put(DN_BASKET_MIN_TOTAL_PREF_CURRENCY_VALUE, basketMinTotalValue);
            // Shares its dictionary name with the max check, so whichever check ran last decides
            // the value seen downstream.
            dict.put(DN_BASKET_TOTAL_AMOUT_DIFFERENCE, differenceAmount);
            return false;
        }
        return true;
    }
}
