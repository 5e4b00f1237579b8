/*
 * Computes money totals for quote requests, quotes and their line items through one shared low
 * precision MoneyCalculator. Each line item method multiplies a single price by a quantity value
 * and stores the unrounded product in a new result object. The two whole-document methods work
 * differently: they add up the totals already stored on the line items, starting from zero in a
 * chosen currency, and round the sum. If a CurrencyException occurs, they log it and return
 * Money.NOT_AVAILABLE.
 */
package com.cyrinor.component.quote.internal.calculation;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.calculation.result.QuoteCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteLineItemCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestCalculationResult;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestLineItemCalculationResult;
import com.cyrinor.component.quote.internal.calculation.result.QuoteCalculationResultImpl;
import com.cyrinor.component.quote.internal.calculation.result.QuoteLineItemCalculationResultImpl;
import com.cyrinor.component.quote.internal.calculation.result.QuoteRequestCalculationResultImpl;
import com.cyrinor.component.quote.internal.calculation.result.QuoteRequestLineItemCalculationResultImpl;

/**
 * Calculation service for quotes, quote requests, quote line items and quote request line items.
 */
public class QuoteCalculatorImpl implements QuoteCalculator
{
    /**
     * This is the only field, and every call of all four methods uses this one calculator
     * instance.
     */
    private final MoneyCalculator moneyCalculator = MoneyCalculator.createLowPrecisionCalculator();

    @Override
    public QuoteRequestLineItemCalculationResult calculate(QuoteRequestLineItemBO quoteRequestLineItemBO)
    {
        Money quantitySum = Money.NOT_AVAILABLE;
        Quantity quantity = quoteRequestLineItemBO.getQuantity();
        Money singlePrice = quoteRequestLineItemBO.getSinglePrice();
        // For example, a single price of 2.50 and a quantity value of 3 give an item total of
        // 7.50; no rounding is applied to the product.
        quantitySum = moneyCalculator.multiply(singlePrice, quantity.getValue());

        QuoteRequestLineItemCalculationResultImpl quoteRequestLineItemCalculationResult =
                        new QuoteRequestLineItemCalculationResultImpl();

        quoteRequestLineItemCalculationResult.setItemTotal(quantitySum);

        return quoteRequestLineItemCalculationResult;
    }

    @Override
    public QuoteRequestCalculationResult calculate(QuoteRequestBO quoteRequestBO)
    {
        // The currency of the zero start value comes from the request's own total when that total
        // exists and is available, otherwise from the purchase currency; if both are missing, the
        // mnemonic stays null and is passed on as such.
        String currencyMnemonic = null;
        if (quoteRequestBO.getTotal() != null && quoteRequestBO.getTotal().isAvailable())
        {
            currencyMnemonic = quoteRequestBO.getTotal().getCurrencyMnemonic();
        }
        else
        {
            Currency currency = quoteRequestBO.getPurchaseCurrency();
            if (currency != null)
            {
                currencyMnemonic = currency.getMnemonic();
            }
        }
        Money totalPrice = Money.getZeroMoney(currencyMnemonic);

        try
        {
            for (QuoteRequestLineItemBO li : quoteRequestBO.getQuoteRequestLineItemBOs())
            {
                // Each line item's stored total is added as it is, not recomputed from its price
                // and quantity; a CurrencyException from any addition or from the rounding
                // abandons the whole sum.
                totalPrice = moneyCalculator.add(totalPrice, li.getTotalPrice());
            }
            // Rounding happens once on the final sum, after every line item has been added, so
            // per-item fractions are kept while summing.
            totalPrice = moneyCalculator.round(totalPrice);
        }
        catch (CurrencyException ex)
        {
            Logger.error(this,"Failed to calculate quote request", ex);
            totalPrice = Money.NOT_AVAILABLE;
        }

        QuoteRequestCalculationResultImpl quoteRequestCalculationResult =
                        new QuoteRequestCalculationResultImpl();

        quoteRequestCalculationResult.setTotal(totalPrice);

        return quoteRequestCalculationResult;
    }

    @Override
    public QuoteLineItemCalculationResult calculate(QuoteLineItemBO quoteLineItemBO)
    {
        QuoteLineItemCalculationResultImpl quoteLineItemCalculationResult = new QuoteLineItemCalculationResultImpl();
        Money quantitySum = Money.NOT_AVAILABLE;
        Quantity quantity = quoteLineItemBO.getOriginQuantity();
        Money singlePrice = quoteLineItemBO.getOriginSinglePrice();
        // The origin figures come first, from the origin quantity and origin single price; the
        // result then holds two independent products, neither rounded.
        quantitySum = moneyCalculator.multiply(singlePrice, quantity.getValue());
        quoteLineItemCalculationResult.setOriginItemTotal(quantitySum);
        quantitySum = Money.NOT_AVAILABLE;
        quantity = quoteLineItemBO.getQuantity();
        singlePrice = quoteLineItemBO.getSinglePrice();
        quantitySum = moneyCalculator.multiply(singlePrice, quantity.getValue());
        quoteLineItemCalculationResult.setItemTotal(quantitySum);

        return quoteLineItemCalculationResult;
    }

    @Override
    public QuoteCalculationResult calculate(QuoteBO quoteBO)
    {
        // Both start values take their currency from the quote's origin total, so that total must
        // be non-null here; unlike the request variant, there is no fallback to a purchase
        // currency.
        String currencyMnemonic = quoteBO.getOriginTotal().getCurrencyMnemonic();
        Money originTotalPrice = Money.getZeroMoney(currencyMnemonic);
        Money totalPrice = Money.getZeroMoney(currencyMnemonic);

        try
        {
            for (QuoteLineItemBO li : quoteBO.getQuoteLineItemBOs())
            {
                originTotalPrice = moneyCalculator.add(originTotalPrice, li.getOriginTotalPrice());
                totalPrice = moneyCalculator.add(totalPrice, li.getTotalPrice());
            }
            // Only the current total is rounded; the origin total is returned exactly as summed.
            totalPrice = moneyCalculator.round(totalPrice);
        }
        catch (CurrencyException ex)
        {
            Logger.error(this,"Failed to calculate quote", ex);
            // Both totals become NOT_AVAILABLE together, since one catch covers the additions to
            // both sums and the rounding.
            originTotalPrice = Money.NOT_AVAILABLE;
            totalPrice = Money.NOT_AVAILABLE;
        }

        QuoteCalculationResultImpl quoteCalculationResult = new QuoteCalculationResultImpl();

        quoteCalculationResult.setOriginTotal(originTotalPrice);
        quoteCalculationResult.setTotal(totalPrice);

        return quoteCalculationResult;
    }
}
