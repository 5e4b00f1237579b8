/*
 * Splits a value-based shipping charge across a bucket's product line items in proportion to each
 * item's base price. The plan cost is looked up from the rounded bucket total. Each item except
 * the last gets a percentage share of the bucket total, worked out in the extension calculator,
 * and is charged that percentage of the cost, rounded to the currency. The last item gets what
 * remains, clamped at zero.
 */
package com.cyrinor.component.shipping.internal.shippingchargecalculator;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ItemSortUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ShippingChargeCalculator} for a value-based plan: calculates the value-scaled surcharge.
 */
public class ValueBasedPlanCalculatorImpl implements ShippingChargeCalculator
{
  /**
   * Shares are expressed out of 100 and divided back by 100 when they are applied to the cost.
   */
  private static final BigDecimal BIG_DECIMAL_100 = new BigDecimal(100).setScale(0);
  private static final BigDecimal BIG_DECIMAL_0 = new BigDecimal(0).setScale(0);

  /*
   * (non-Javadoc)
   * @see
   * com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator#calculateShippingCharges(
   * com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer,
   * com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod)
   */
  @Override
  public void calculateShippingCharges(final ShippingChargeCalculatorContainer container, final ShippingMethod aShippingMethod)
  {
    final ShippingBucket shippingBucket = container.getShippingBucket();
    final String currency = shippingBucket.getPurchaseCurrencyCode();
    final Map<ProductLineItem, Money> mapShippingPrice = new HashMap<>();
    final ValueBasedShippingChargePlan shippingChargePlan =
        (ValueBasedShippingChargePlan) aShippingMethod.getShippingChargePlan();

    final MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);
    final MoneyCalculator moneyInternalCalculator = MoneyCalculatorUtil.createExtensionMoneyCalculator();

    Money moneyBucketSum = container.getTotalBucketSum();
    BigDecimal bucketSum = moneyBucketSum.getValue();

    Money moneyValueBased = null;
    if (null != shippingChargePlan)
    {
      moneyValueBased = shippingChargePlan.getCost(moneyCalculator.round(moneyBucketSum), currency);
    }

    // Remaining charge: each item's amount is subtracted from it, and the last item receives the
    // rest.
    Money moneyItemTotalPriceNeg;
    if (null != moneyValueBased)
    {
      moneyItemTotalPriceNeg = moneyValueBased;
    }
    else
    {
      // Without a plan or a cost the charge is zero, so every item is charged zero.
      moneyValueBased = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
      moneyItemTotalPriceNeg = moneyValueBased;
    }
    final Money moneyOperand = new Money(currency, BIG_DECIMAL_100);

    // get all product line items in well-defined order
    List<ProductLineItem> plis = ItemSortUtil.getPositionSortedPLIs(shippingBucket);

    int numItems = plis.size();

    // calculate share of the remaining product line items
    int last = numItems - 1;
    Money moneyItemTotalPriceShare = null;
    boolean bucketSumZero = bucketSum.compareTo(BigDecimal.ZERO) == 0; // avoids division by zero
    // With a zero bucket total every item gets an equal percentage, e.g. 4 items get 25 each; this
    // also avoids dividing by the total.
    if (bucketSumZero && numItems > 0)
    {
      moneyItemTotalPriceShare = moneyInternalCalculator.divide(moneyOperand, new BigDecimal(numItems));
    }
    for (int i = 0; i < last; i++)
    {
      ProductLineItem pli = plis.get(i);
      //get price of this product line item
      Money itemTotalPrice = container.getMapBaseProductLineItemPrice().get(pli);
      if (!bucketSumZero)
      {
        // The share in percent is the item's base price times 100 over the bucket total; e.g. an
        // item of 50.00 in a bucket of 200.00 gets 25.
        moneyItemTotalPriceShare = moneyInternalCalculator.multiply(itemTotalPrice,
          moneyInternalCalculator.divide(moneyOperand, bucketSum).getValue());
      }

      // equals the shippingprice for this pli is a rounded percentage of the calculated plan surcharge
      Money shippingChargeItem = moneyCalculator.multiply(moneyValueBased, moneyInternalCalculator
        .divide(moneyItemTotalPriceShare, moneyOperand.getValue()).getValue());

      // Continuing the example, a cost of 10.00 times 25/100 gives 2.50 for that item.
      mapShippingPrice.put(pli, shippingChargeItem);
      try
      {
        moneyItemTotalPriceNeg = moneyCalculator.subtract(moneyItemTotalPriceNeg, shippingChargeItem);
      }
      catch (CurrencyException ex)
      {
        // A currency mismatch is only logged at debug level; the remaining charge then stays
        // unchanged for this item.
        Logger.debug(this, ex.getMessage(), ex);
      }
    }

    // use the remaining charge for the last item
    if (last >= 0)
    {
      // Rounded shares of the earlier items can add up to more than the cost, which leaves a
      // negative remainder here; it is replaced by zero rather than charged.
      ProductLineItem pli = plis.get(last);
      // no negative shipping surcharges
      if (moneyItemTotalPriceNeg.getValue()
          .compareTo(BIG_DECIMAL_0) == -1)
      {
        moneyItemTotalPriceNeg = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
      }
      mapShippingPrice.put(pli, moneyItemTotalPriceNeg);
    }
    container.setMapShippingPrice(mapShippingPrice);
  }
}
