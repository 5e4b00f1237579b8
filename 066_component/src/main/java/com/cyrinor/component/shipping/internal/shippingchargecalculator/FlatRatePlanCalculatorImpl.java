/*
 * Splits a flat-rate shipping charge across the product line items of one shipping bucket and
 * stores the per-item amounts in the container. The plan's cost is looked up once from the rounded
 * bucket total and divided evenly among the items whose shipping price is not overridden. Those
 * items are then charged in position order: each item except the last gets the even share while
 * charge remains, and the last item gets whatever is left, so the stored amounts add up to the
 * plan cost. Items in the container's override list get no entry in the resulting map.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ShippingChargeCalculator} for a flat rate plan.
 */
public class FlatRatePlanCalculatorImpl implements ShippingChargeCalculator
{
  /**
   * Zero at scale 0; it seeds every zero amount and is the reference in the compareTo checks,
   * which ignore scale.
   */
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

    final List<ProductLineItem> listOverridePLItem = container.getListOverridePLItem();

    final Map<ProductLineItem, Money> mapShippingPrice = new HashMap<>();
    final FlatRateShippingChargePlan shippingChargePlan = (FlatRateShippingChargePlan) aShippingMethod.getShippingChargePlan();

    final MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);
    Money shippingChargeItem = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));

    Money moneyBucketSum = container.getTotalBucketSum();

    Money moneyFlatRate = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));

    if (null != shippingChargePlan)
    {
      // The plan prices the bucket as a whole, from its total rounded to the currency, not item by
      // item.
      moneyFlatRate = shippingChargePlan.getCost(moneyCalculator.round(moneyBucketSum), currency);

      if (null != moneyFlatRate && moneyFlatRate.getValue().compareTo(BIG_DECIMAL_0) > 0)
      {
        // The divisor is the bucket's item count minus the overridden items, e.g. 5 items with 2
        // overridden gives 3. If it is zero or less, the share stays zero, the loop below charges
        // each earlier item zero, and the last item takes the full charge.
        final int countLineItems = shippingBucket.getProductLineItems()
            .size() - listOverridePLItem.size();

        // divide the flat rate among the items without overridden shipping price
        if (countLineItems > 0)
        {
          // Example: a flat rate of 10.00 over 3 items gives a share of 3.33 if the currency
          // calculator rounds that way; the first two items get 3.33 and the last gets the 3.34
          // left.
          shippingChargeItem = moneyCalculator.divide(moneyFlatRate, new BigDecimal(countLineItems));
        }
      }
      else
      {
        // A missing, zero or negative cost becomes zero, so every item below is charged zero.
        moneyFlatRate = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
      }
    }

    // get all product line items in well-defined order
    List<ProductLineItem> plis = ItemSortUtil.getPositionSortedPLIs(shippingBucket);

    // ignore items with overridden shipping price
    plis.removeAll(listOverridePLItem);

    // calculate share of the remaining product line items
    int last = plis.size() - 1;
    for (int i = 0; i < last; i++)
    {
      ProductLineItem pli = plis.get(i);

      // Once the remaining charge reaches zero, every later item is charged zero.
      if (moneyFlatRate.getValue().compareTo(BIG_DECIMAL_0) == 0)
      {
        mapShippingPrice.put(pli, moneyCalculator.round(new Money(currency, BIG_DECIMAL_0)));
      }
      else if (moneyFlatRate.getValue().compareTo(shippingChargeItem.getValue()) <= 0)
      {
        //if the share is higher than (based on calculator rounding) the remaining charge,
        //add all the remaining charge to the item
        mapShippingPrice.put(pli, moneyFlatRate);
        moneyFlatRate = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
      }
      else
      {
        //add the share to the item and subtract it from the remaining charge
        mapShippingPrice.put(pli, shippingChargeItem);
        try
        {
          moneyFlatRate = moneyCalculator.subtract(moneyFlatRate, shippingChargeItem);
        }
        catch (CurrencyException e)
        {
          Logger.error(this, "Currency ambiguity should never occur since moneySurcharge holds a copy of money's currency");
        }
      }
    }

    // use the remaining charge for the last item
    if (last >= 0)
    {
      // The last item absorbs the rounding remainder, which keeps the sum of the item amounts
      // equal to the plan cost.
      ProductLineItem pli = plis.get(last);
      mapShippingPrice.put(pli, moneyFlatRate);
    }
    // The map is the result of this calculation; callers read the per-item prices back from the
    // container.
    container.setMapShippingPrice(mapShippingPrice);
  }
}
