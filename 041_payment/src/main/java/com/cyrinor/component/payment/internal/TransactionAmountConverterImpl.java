/*
 * Converts a purchase amount into the currency a payment service transacts in. convertMoney
 * returns the input unchanged when the amount is unavailable or when the service already uses the
 * purchase currency. For a zero amount it returns a zero in the target currency. Otherwise it
 * fetches an exchange rate, converts with a high-precision calculator and rounds the result.
 * Failures to get a rate or to convert are logged and yield null, so callers must handle a null
 * result.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.currency.ExchangeRateProvider;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.ExchangeRate;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.TransactionAmountConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.inject.Inject;

public class TransactionAmountConverterImpl implements TransactionAmountConverter
{
    @Inject
    private CurrencyMgr currencyMgr;
    
    @Inject
    private ExchangeRateProvider exchangeRateProvider;
    
    @Override
    public Money convertMoney(Money purchaseAmount, PaymentServiceBO paymentServiceBO)
    {
        // Both arguments are required; a null throws NullPointerException before any lookup.
        Objects.requireNonNull(purchaseAmount);
        Objects.requireNonNull(paymentServiceBO);
        
        if (!purchaseAmount.isAvailable())
        {
            return purchaseAmount;
        }
        
        String purchaseCurrencyMnemonic = purchaseAmount.getCurrencyMnemonic();
        Currency purchaseCurrency = currencyMgr.getCurrency(purchaseCurrencyMnemonic);
        if (purchaseCurrency == null) 
        { 
            // An unknown purchase currency is thrown to the caller as an error, not logged like
            // the rate failures below.
            throw new RuntimeException("Currency '" + purchaseCurrencyMnemonic + "' not found.");
        }
        
        // The service chooses its transaction currency based on the purchase currency.
        Currency transactionCurrency =
                        paymentServiceBO.getTransactionCurrency(purchaseCurrency);
        
        String transactionCurrencyMnemonic = transactionCurrency.getMnemonic();
        
        if (transactionCurrencyMnemonic.equals(purchaseCurrencyMnemonic))
        {
            return purchaseAmount;
        }
        
        // BigDecimal.equals also compares scale, so only a zero of scale 0 takes this shortcut; a
        // value such as 0.00 goes on to the rate lookup and conversion.
        if (BigDecimal.ZERO.equals(purchaseAmount.getValue()))
        {
            return new Money(transactionCurrencyMnemonic, BigDecimal.ZERO);
        }
        
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        
        ExchangeRate rate;
        try
        {
            rate = exchangeRateProvider.getExchangeRate(
                            purchaseAmount.getCurrencyMnemonic(),
                            transactionCurrencyMnemonic);
        }
        catch (CurrencyException ex)
        {
            Logger.error(this, 
                            "Couldn't get exchange rate to convert purchase amount from '" 
                                            + purchaseCurrencyMnemonic + "' to payment transaction currency '" 
                                            + transactionCurrencyMnemonic + "'.");
            // Returning null rather than the unconverted amount keeps a value in the purchase
            // currency from being used as if it were in the transaction currency.
            return null;
        }
        
        if (rate == null)
        {
            Logger.error(this, 
                            "Couldn't get exchange rate to convert purchase amount from '" 
                                            + purchaseCurrencyMnemonic + "' to payment transaction currency '" 
                                            + transactionCurrencyMnemonic + "'.");
            return null;
        }
        
        Money transactionAmount;
        try
        {
            transactionAmount = mc.convert(rate, purchaseAmount);
        }
        catch (CurrencyException ex)
        {
            Logger.error(this, "Error converting purchase amount to payment transaction currency.", ex);
            return null;
        }
       
        // round
        transactionAmount = MoneyHelper.round(transactionAmount, 0, true, RoundingMode.HALF_UP);
        
        // The amount has been rounded half-up through MoneyHelper, so a trailing 5 at the cut-off
        // digit rounds away from zero before it is returned.
        return transactionAmount;
    }
}
