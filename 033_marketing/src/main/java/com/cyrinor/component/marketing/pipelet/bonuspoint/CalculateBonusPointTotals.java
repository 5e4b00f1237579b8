package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * This pipelet calculates the total bonus point values or prices for a CTNR and its line items. Provided line item
 * attributes will be summed up and saved as total attribute at the line item container.
 */
public class CalculateBonusPointTotals extends CalculationStep
{
    /**
     * The calculation target DN.
     */
    public static final String DN_CALCULATION_TARGET = "CalculationTarget";

    /**
     * The calculation targets iterator DN.
     */
    public static final String DN_CALCULATION_TARGETS_ITERATOR = "CalculationTargets";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep#executeTarget(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary, com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr)
     */
    @Override
public int executeTarget(final PipelineDictionary dictionary, final LineItemCtnr aTarget) throws PipeletExecutionException
    {
        // Bonus point values are summed and then scaled by the summed line item factors, if any
        // line item has one.
        calculate(aTarget, "BPV", "BonusPointsValue_Total", "BonusPointsValue_Factor");

        // Bonus point prices have no factor attribute, so their total is the plain sum of the line
        // item values.
        calculate(aTarget, "BPP", "BonusPointsPrice_Total", null);

        return PIPELET_NEXT;
    }

    /**
     * This function sums up all existing line item attributes of the given currency (and factor).
     * 
     * @param aTarget The CTNR which will be calculated.
     * @param currency The currency mnemonic.
     * @param attribute The line item attribute to summed up.
     * @param factorAttribute The line item factor attribute.
     */
    private void calculate(final LineItemCtnr aTarget, final String currency, final String attribute, final String factorAttribute)
    {
        // look up currency
        CurrencyMgr currencyMgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");
        Currency cur = currencyMgr.getCurrency(currency);

        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        // Rounding follows the precision of the bonus point currency rather than the calculator
        // default.
        calc.setPrecision(cur.getPrecision());

        //  init values
        Money total = Money.getZeroMoney(cur.getMnemonic());
        // This stays null until some line item carries a factor, so a container without factors is
        // not multiplied at all.
        Double factor = null;

        // iterate line items
        Iterator lineItems = aTarget.createLineItemsIterator();
        while (lineItems.hasNext())
        {
            LineItem lineItem = (LineItem) lineItems.next();
            Double value = lineItem.getDouble(attribute);
            if (value != null)
            {
                // add to total
                try
                {
                    // The double goes through new BigDecimal(double), so its binary value is kept
                    // exactly until the calculator rounds it.
                    total = calc.add(total, new Money(total.getCurrencyMnemonic(), new BigDecimal(value.doubleValue())));
                }
                catch (CurrencyException ex)
                {
                    // Both operands share the mnemonic of the total, so a currency mismatch here
                    // is not expected and becomes unchecked.
                    throw new RuntimeException(ex);
                }
            }
            // factor
            if (factorAttribute != null)
            {
                Double factorValue = lineItem.getDouble(factorAttribute);
                if (factorValue != null)
                {
                    // sum up factors
                    factor = (factor == null) ? factorValue : new Double(factor.doubleValue() + factorValue.doubleValue());
                }
            }
        }

        // apply factor
        if (factor != null)
        {
            // The summed factor scales the whole total once; a total of 10 with factors 1.5 and
            // 2.0 becomes 35.
            total = calc.multiply(total, factor.doubleValue());
        }

        // write total values into target
        if (total.getValue().compareTo(new BigDecimal(0)) > 0)
        {
            // Only a positive total is stored on the container.
            aTarget.putDouble(attribute, total.getValue().doubleValue());
        }
        else
        {
            // A zero or negative total removes any stale total left over from an earlier
            // calculation.
            aTarget.removeAttribute(attribute);
        }
    }
}
