package com.cyrinor.component.shipping.internal.shippingchargecalculator.util;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;

/**
 * Factory to create money calculator in the currency scale usage.
 */
public class MoneyCalculatorUtil
{

    /**
     * Both factory methods use these rounding settings and pass them unchanged to MoneyCalculator.
     */
    private static final int DEFAULT_ROUND_MODE = 4;
    private static final int DEFAULT_ROUND_DIGIT = 5;

    /**
     * Create a money calculator for calculation in a specific currency.
     * 
     * @param aCurrencyMnemonic string identifier of the currency, which should be use.
     * @return new created money calculator for a specific currency.
     */
    public static MoneyCalculator createMoneyCalculator(String aCurrencyMnemonic)
    {
        CurrencyMgr currencyMgr = (CurrencyMgr)NamingMgr.getObjectGraph().getInstance(CurrencyMgr.class);

        Currency currency = currencyMgr.getCurrency(aCurrencyMnemonic);
        MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();
        // The precision comes from the currency, so each calculator matches the scale of the
        // mnemonic it was created for.
        calc.setPrecision(currency.getPrecision());
        calc.setRoundingDigit(DEFAULT_ROUND_DIGIT);
        calc.setRoundingMode(DEFAULT_ROUND_MODE);

        return calc;
    }

    /**
     * Create a money calculator with big scale for some extension development uses.
     * 
     * @return new created high precision money calculator for extensions
     */
    public static MoneyCalculator createExtensionMoneyCalculator()
    {
        // Unlike createMoneyCalculator, this sets no currency precision; only the rounding digit
        // and mode are the same.
        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        calc.setRoundingDigit(DEFAULT_ROUND_DIGIT);
        calc.setRoundingMode(DEFAULT_ROUND_MODE);

        return calc;
    }
}
