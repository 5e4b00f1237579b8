package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * This pipelet calculates the discount as fixed price and applies the discount on {@link ProductLineItem} and
 * recalculates the single price.
 * <p>
 * <strong>Input Dictionary Entries</strong>
 * </p>
 * <table class="infotable">
 * <tr>
 * <td class="infoheading">Name</td>
 * <td class="infoheading">Type</td>
 * <td class="infoheading">Default value</td>
 * <td class="infoheading">Mandatory</td>
 * <td class="infoheading">Description</td>
 * </tr>
 * <tr>
 * <td>ProductLineItem</td>
 * <td>{@link ProductLineItem}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>The ProductLineItem of the promotion.</td>
 * </tr>
 * <tr>
 * <td>DiscountValue</td>
 * <td>{@link Money}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>The discount value as fixed amount.</td>
 * </tr>
 * </table>
 */
public class ApplyFixedDiscountOnProduct extends Pipelet
{
    /**
     * Dictionary name key for the discount value to apply.
     */
    public static final String  DN_DISCOUNT_VALUE     = "DiscountValue";

    /**
     * Dictionary name key for the product line item.
     */
    public static final String  DN_PRODUCT_LINE_ITEM  = "ProductLineItem";

    /**
     * Calculator instance for reduced rounding issues
     */
    private MoneyCalculator     moneyCalculator       = MoneyCalculator.createHighPrecisionCalculator();

    /**
     * Applies the discount to the item and recalculates its single price.
     *
     * @param dict
     *            Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException
     *             input parameter missing or currency error
     * @throws SystemException
     *             general system errors
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        ProductLineItem prod = (ProductLineItem) dict.get(DN_PRODUCT_LINE_ITEM);
        if (null == prod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT_LINE_ITEM
                            + "' not available in pipeline dictionary.");
        }

        Money discountValue = (Money) dict.get(DN_DISCOUNT_VALUE);
        if (null == discountValue)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DISCOUNT_VALUE
                            + "' not available in pipeline dictionary.");
        }

        // The discount is taken per unit from the single price, not from the line total.
        Money basePrice = prod.getSinglePricePC();

        // A currency mismatch only logs a warning; the discount amount is kept and moved into the
        // item's currency without conversion.
        if (!discountValue.isOfSameCurrency(basePrice))
        {
            Logger.log(LogScope.WARN, "bc_marketing.Warning", this, "Currency of discount '" + discountValue.getCurrencyMnemonic()
                            + "' does not match item currency '" + basePrice.getCurrencyMnemonic() + "', currencies will be ignored.");
            discountValue = new Money(basePrice.getCurrencyMnemonic(), discountValue.getValue());
        }

        // add price reduction to product item
        Money discountedPrice;
        try
        {
            // With a single price of 20 and a discount of 25 the result is -5, which is clamped to
            // 0 just below.
            discountedPrice = moneyCalculator.subtract(basePrice, discountValue);
            
            // check if the result is <0
            if (discountedPrice.getValue().signum() == -1)
            {
                discountedPrice = Money.getZeroMoney(basePrice.getCurrencyMnemonic());
            }

            // The line total is updated from the new single price; for quantity 3 at 15, the total
            // is 45.
            prod.setSinglePricePC(discountedPrice);

            // total price must be recalculated
            Quantity quantity = prod.getQuantity();
            Money price_pc = moneyCalculator.multiply(discountedPrice, quantity.getValue());

            // Net-based items also get the net price in local currency; gross-based items get only
            // the PC gross price.
            if (prod.isBasedOnNetPrice())
            {
                prod.setNetPricePC(price_pc);
                prod.setNetPriceLC(prod.getLineItemCtnr().convertPCtoLC(price_pc));
            }
            else
            {
                prod.setGrossPricePC(price_pc);
            }
        }
        catch (CurrencyException e)
        {
            // Only the message is kept when the currency error is wrapped.
            throw new PipeletExecutionException(e.getMessage());
        }

        return PIPELET_NEXT;
    }
}
