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
 * This pipelet applies a fixed price on {@link ProductLineItem} if it is lower than the current single price and
 * recalculates the total price.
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
 * <td>The discount value as fixed price.</td>
 * </tr>
 * </table>
 */
public class ApplyFixedPriceOnProduct extends Pipelet
{
    /**
     * Dictionary name key for the discount value to apply.
     */
    public static final String  DN_DISCOUNT_VALUE       = "DiscountValue";

    /**
     * Dictionary name key for the product line item.
     */
    public static final String  DN_PRODUCT_LINE_ITEM    = "ProductLineItem";

    /**
     * Calculator instance for reduced rounding issues
     */
    private MoneyCalculator     moneyCalculator         = MoneyCalculator.createHighPrecisionCalculator();

    /**
     * Applies the fixed price to the item and recalculates its total price.
     *
     * @param dict
     *            Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException
     *             input parameter missing
     * @throws SystemException
     *             general system errors
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Money discountValue = (Money) dict.get(DN_DISCOUNT_VALUE);
        if (null == discountValue)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DISCOUNT_VALUE
                            + "' not available in pipeline dictionary.");
        }

        ProductLineItem prod = (ProductLineItem) dict.get(DN_PRODUCT_LINE_ITEM);
        if (null == prod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT_LINE_ITEM
                            + "' not available in pipeline dictionary.");
        }

        // check if the new price is < 0
        if (discountValue.getValue().signum() == -1)
        {
            discountValue = Money.getZeroMoney(prod.getSinglePricePC().getCurrencyMnemonic());
        }

        // The currency of the fixed price is replaced without converting its amount, so 9 in
        // another currency becomes 9 in the item's currency.
        if (!discountValue.isOfSameCurrency(prod.getSinglePricePC()))
        {
            Logger.log(LogScope.WARN, "bc_marketing.Warning", this, "Currency of discount '" + discountValue.getCurrencyMnemonic()
                            + "' does not match item currency '" + prod.getSinglePricePC().getCurrencyMnemonic()
                            + "', currencies will be ignored.");

            discountValue = new Money(prod.getSinglePricePC().getCurrencyMnemonic(), discountValue.getValue());
        }

        try
        {
            // The fixed price is applied only when it lowers the single price; an equal or higher
            // price leaves the item as it is.
            if (moneyCalculator.isGreaterThan(prod.getSinglePricePC(), discountValue))
            {
                prod.setSinglePricePC(discountValue);

                // total price must be recalculated
                Quantity quantity = prod.getQuantity();
                // The line total is rebuilt from the fixed price; fixed price 8 with quantity 2
                // gives 16.
                Money price_pc = moneyCalculator.multiply(discountValue, quantity.getValue());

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
            else
            {
                Logger.log(LogScope.DEBUG, "bc_marketing", this, "IgnoreFixedProductPrice", discountValue, prod.getSinglePricePC());
            }
        }
        catch (CurrencyException cex)
        {
            Logger.debug(this, cex.getMessage(), cex);
        }

        return PIPELET_NEXT;
    }
}
