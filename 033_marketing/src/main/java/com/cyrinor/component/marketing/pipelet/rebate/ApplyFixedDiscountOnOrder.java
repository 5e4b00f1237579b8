package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.pricing.capi.PriceType;

/**
 * This pipelet calculates the discount as fixed price and applies the discount on {@link ServiceLineItem} of an order
 * that carries the subtotal.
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
 * <td>ServiceLineItem</td>
 * <td>{@link ServiceLineItem}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>The ServiceLineItem of the promotion.</td>
 * </tr>
 * <tr>
 * <td>DiscountValue</td>
 * <td>{@link Money}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>The discount value as money.</td>
 * </tr>
 * <tr>
 * <td>PriceType</td>
 * <td>{@link String}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>Based on PriceType.GROSS {@link PriceType#getName()} or PriceType.NET {@link PriceType#getName()}.</td>
 * </tr>
 * </table>
 */
public class ApplyFixedDiscountOnOrder extends Pipelet
{
    /**
     * Dictionary name key for the discount value to apply.
     */
    public static final String DN_DISCOUNT_VALUE = "DiscountValue";
    
    /**
     * Dictionary name key for the serviceLineItem.
     */
    public static final String DN_SERVICE_LINE_ITEM = "ServiceLineItem";

    /**
     * Calculator instance for reduced rounding issues
     */
    private MoneyCalculator moneyCalculator = MoneyCalculator.createHighPrecisionCalculator();

    /**
     * Dictionary name key for the price type.
     */
    public static final String DN_PRICE_TYPE = "PriceType";

    /**
     * Applies the discount to the order's subtotal.
     *
     * @param dict Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException specified discount dictionary entry missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Only CurrencyException is caught and wrapped; the parameter errors thrown below pass
        // through unchanged.
        try
        {
            // check basic parameter settings
            ServiceLineItem serviceLineItem = (ServiceLineItem)dict.get(DN_SERVICE_LINE_ITEM);
            if (null == serviceLineItem)
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + DN_SERVICE_LINE_ITEM + "' not available in pipeline dictionary.");
            }
            
            Money discountValue = (Money)dict.get(DN_DISCOUNT_VALUE);
            if (null == discountValue)
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + DN_DISCOUNT_VALUE + "' not available in pipeline dictionary.");
            }
            
            // The price type is a name and must resolve to NET or GROSS; any other value,
            // including an unknown name, is rejected below.
            String priceTypeName = (String)dict.getRequired(DN_PRICE_TYPE);
            
            PriceType priceType = PriceType.getPriceType(priceTypeName);
            
            if (!PriceType.NET.equals(priceType) && !PriceType.GROSS.equals(priceType))
            {
                throw new PipeletExecutionException("Invalid value for parameter '" + DN_PRICE_TYPE + "', was: " + priceType + " but must be '"
                                                + PriceType.GROSS.getName() + "' or '" + PriceType.NET.getName() + "').");
            }
            
            // The discount is read as gross when isGross is true, otherwise as net; the other side
            // is derived through the rate.
            final boolean isGross = PriceType.GROSS.equals(priceType);
            
            final LineItemCtnr calcTarget = serviceLineItem.getLineItemCtnr();
            
            // Subtotals are read from the container that owns the service item, not from the item
            // itself.
            final Money oldNetPrice = calcTarget.getSubtotalNetPricePC();
            final Money oldGrossPrice = calcTarget.getSubtotalGrossPricePC();
            
            final Money oldPrice = isGross ? oldGrossPrice : oldNetPrice;
            
            // cap the discount value at the old price
            if (moneyCalculator.isGreaterThan(discountValue, oldPrice))
            {
                // discountValue - can't be subtracted from old price
                discountValue = oldPrice;
            }
            
            // The rate stays 0 for a zero subtotal, which avoids dividing by zero; the derived
            // side then gets no reduction.
            double discountRate = 0.0;
            
            if (oldPrice.getValue().doubleValue() != 0.0)
            {
                // The rate is negative, so multiplying by it gives a reduction. With a discount of
                // 10 on a gross subtotal of 100 the rate is -0.1; a net subtotal of 84 then gives
                // a net reduction of -8.4.
                discountRate = (-1.0 * discountValue.getValue().doubleValue()) / oldPrice.getValue().doubleValue();
            }
            
            Money grossReduction;
            Money netReduction;
            
            if (isGross)
            {
                // value is defined as gross
                // apply it
                grossReduction = moneyCalculator.multiply(discountValue, -1.0);
                // and apply the rate to the net value
                netReduction = moneyCalculator.multiply(oldNetPrice, discountRate);
            }
            else
            {
                // apply the rate to the gross value
                grossReduction = moneyCalculator.multiply(oldGrossPrice, discountRate);
                // value is defined as net
                // apply it
                netReduction = moneyCalculator.multiply(discountValue, -1.0);
            }
            
            // calculate the tax value based on the calculated gross and net
            
            final Money taxReduction = moneyCalculator.subtract(grossReduction, netReduction);
            
            // The service item holds negative amounts that reduce the subtotal. With the numbers
            // above: gross -10, net -8.4, tax -1.6.
            serviceLineItem.setGrossPricePC(grossReduction);
            serviceLineItem.setNetPricePC(netReduction);
            
            serviceLineItem.setTaxPC(taxReduction);
            
            return PIPELET_NEXT;
        }
        catch (CurrencyException ex)
        {
            // Currency mismatches between the discount and the subtotal come out as a pipelet
            // failure.
            throw new PipeletExecutionException(ex);
        }
    }
}
