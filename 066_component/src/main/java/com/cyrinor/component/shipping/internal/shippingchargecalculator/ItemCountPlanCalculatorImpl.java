/*
 * Splits an item-count-based shipping charge across a bucket's product line items in proportion to
 * their quantities. The plan's cost is looked up for the container's total item count, or for a
 * single item when the bucket ships alone. That cost is divided by the item count in the extension
 * calculator to give a per-unit rate. In position order, each item except the last gets the rate
 * times its quantity, rounded to the currency and capped by the charge still left; the last item
 * takes the remainder, so the item amounts add up to the plan cost.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ShippingChargeCalculator} for a item count plan: calculates the item-scaled surcharge.
 */
public class ItemCountPlanCalculatorImpl implements ShippingChargeCalculator
{
  /**
   * Zero at scale 0; it seeds the zero amounts and is the reference in the compareTo checks, which
   * ignore scale.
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
    final Map<ProductLineItem, Money> mapShippingPrice = new HashMap<>();
    final ItemCountShippingChargePlan shippingChargePlan =
        (ItemCountShippingChargePlan) aShippingMethod.getShippingChargePlan();
    final MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);
    // The extension calculator is used only for the per-unit rate; rounding to the currency
    // happens per item, after multiplying by the quantity.
    final MoneyCalculator moneyInternalCalculator = MoneyCalculatorUtil.createExtensionMoneyCalculator();

    Money shippingChargeItem = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
    // The bucket's total item count; it is used both to look up the plan cost and as the divisor
    // for the per-unit rate.
    Integer itemCount = container.getTotalItems()
        .intValue();

    Money moneyItemCount = null;
    if (null != shippingChargePlan)
    {
      if (!shippingBucket.isShipAlone())
      {
        moneyItemCount = shippingChargePlan.getCost(itemCount, currency);
      }
      else
      {
        // a ship-alone bucket is charged as a single item
        moneyItemCount = shippingChargePlan.getCost(1, currency);
      }
    }

    // Remaining charge to hand out. It stays zero when there is no plan or the cost is zero or
    // negative, and every item is then charged zero.
    Money moneyItemCountNeg = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
    if (null != moneyItemCount && moneyItemCount.getValue()
        .compareTo(BIG_DECIMAL_0) > 0)
    {
      moneyItemCountNeg = moneyItemCount;
      // Example: a cost of 9.00 for 3 items gives a rate of 3.00; an item of quantity 2 gets 6.00,
      // leaving 3.00 for the last item.
      shippingChargeItem = moneyInternalCalculator.divide(moneyItemCount, new BigDecimal(itemCount.intValue()));
    }

    // get all product line items in well-defined order
    List<ProductLineItem> plis = ItemSortUtil.getPositionSortedPLIs(shippingBucket);

    // calculate share of the remaining product line items
    int last = plis.size() - 1;
    for (int i = 0; i < last; i++)
    {
      ProductLineItem pli = plis.get(i);

      // Once the remaining charge reaches zero, every later item is charged zero.
      if (moneyItemCountNeg.getValue().compareTo(BIG_DECIMAL_0) == 0)
      {
        mapShippingPrice.put(pli, moneyCalculator.round(new Money(currency, BIG_DECIMAL_0)));
      }
      else
      {
        BigDecimal qtyItem = pli.getQuantity().getValue();
        Money valueItem =
            moneyCalculator.round(new Money(currency, shippingChargeItem.getValue().multiply(qtyItem)));

        if (moneyItemCountNeg.getValue().compareTo(valueItem.getValue()) <= 0)
        {
          //if the share is higher than (based on calculator rounding) the remaining charge,
          //add all the remaining charge to the item
          mapShippingPrice.put(pli, moneyItemCountNeg);
          moneyItemCountNeg = moneyCalculator.round(new Money(currency, BIG_DECIMAL_0));
        }
        else
        {
          //add the share to the item and subtract it from the remaining charge
          mapShippingPrice.put(pli, valueItem);
          try
          {
            moneyItemCountNeg = moneyCalculator.subtract(moneyItemCountNeg, valueItem);
          }
          catch (CurrencyException e)
          {
            Logger.error(this, "Currency ambiguity should never occur since moneySurcharge holds a copy of money's currency");
          }
        }
      }
    }

    // use the remaining charge for the last item
    if (last >= 0)
    {
      ProductLineItem pli = plis.get(last);
      // The remainder absorbs the rounding differences from the earlier items.
      mapShippingPrice.put(pli, moneyItemCountNeg);
    }
    container.setMapShippingPrice(mapShippingPrice);
  }
}
