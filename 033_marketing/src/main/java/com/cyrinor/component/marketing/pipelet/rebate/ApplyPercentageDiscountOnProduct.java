package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * This pipelet applies a percentage discount on a {@link ProductLineItem} and recalculates its prices.
 */
public class ApplyPercentageDiscountOnProduct extends Pipelet
{
    /**
     * Dictionary name key for the discount value to apply.
     */
    public static final String  DN_DISCOUNT_VALUE = "DiscountValue";

    /**
     * Dictionary name key for the product line item.
     */
    public static final String  DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /**
     * Calculator instance for reduced rounding issues
     */
    private MoneyCalculator     moneyCalculator = MoneyCalculator.createHighPrecisionCalculator();

    /**
     * Applies the discount to the item and recalculates its single price.
     *
     * @param dict  Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException input parameter missing
     * @throws SystemException general system errors
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        ProductLineItem prod = (ProductLineItem)dict.get(DN_PRODUCT_LINE_ITEM);
        if (null == prod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT_LINE_ITEM + "' not available in pipeline dictionary.");
        }

        // The discount is a Double percentage, not Money; 25 means 25 percent off.
        Double discountValue = (Double)dict.get(DN_DISCOUNT_VALUE);
        if (null == discountValue)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DISCOUNT_VALUE + "' not available in pipeline dictionary.");
        }

        Money basePrice = prod.getSinglePricePC();

        // discountValue is a percentage
        double factor = (1.0-(discountValue/100.0));
        Money discountedPrice = moneyCalculator.multiply(basePrice, factor);

        // check if the result is <0
        if (discountedPrice.getValue().doubleValue() < 0.0)
        {
            discountedPrice = Money.getZeroMoney(basePrice.getCurrencyMnemonic());
        }

        // The single price is set before the total is recomputed, because the total is built from
        // the discounted unit price.
        prod.setSinglePricePC(discountedPrice);

        // total price must be recalculated
        Quantity quantity = prod.getQuantity();
        Money price_pc = moneyCalculator.multiply(discountedPrice, quantity.getValue());

        // Only one price side is written, depending on whether the item is net-based; the net side
        // also gets a local currency value.
        if (prod.isBasedOnNetPrice())
        {
            prod.setNetPricePC(price_pc);

            // price_pc to price_lc
            prod.setNetPriceLC(prod.getLineItemCtnr().convertPCtoLC(price_pc));
        }
        else
        {
            prod.setGrossPricePC(price_pc);
        }

        return PIPELET_NEXT;
    }
}
