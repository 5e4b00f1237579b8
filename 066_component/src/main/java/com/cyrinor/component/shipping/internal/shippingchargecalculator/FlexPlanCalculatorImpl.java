/*
 * Prices a bucket whose items may fall under different shipping charge plans, then adds a shared
 * base charge. Each product line item is matched to a sub-plan through its product's SelectorID
 * value. Items are grouped into one container per plan, each with a stripped copy of the bucket,
 * and each group is priced by the subcalculator whose name equals the plan type. The per-item
 * results are merged into the caller's container, and the highest base charge among the matched
 * plans is then spread evenly over all items, with the last item taking the remainder.
 * Subcalculators must be added through addSubcalculators before any calculation.
 */
package com.cyrinor.component.shipping.internal.shippingchargecalculator;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.NamedShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ItemSortUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ShippingChargeCalculator} for a flex plan example for a custom Flex Plan Calculator.
 */
public class FlexPlanCalculatorImpl implements ShippingChargeCalculator
{
  /**
   * Calculators for the sub-plans. Each must be a NamedShippingChargeCalculator, because
   * calculators2Map casts every entry to read its name.
   */
  private List<ShippingChargeCalculator> subcalculators;

  /**
   * Instantiates a new Flex plan calculator impl.
   */
  public FlexPlanCalculatorImpl()
  {
    subcalculators = new ArrayList<>();
  }

  /**
   * Add subcalculators.
   *
   * @param subcalculator the subcalculator
   */
  public void addSubcalculators(ShippingChargeCalculator subcalculator)
  {
    subcalculators.add(subcalculator);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator#calculateShippingCharges(
   * com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer,
   * com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod)
   */
  @Override
  public void calculateShippingCharges(final ShippingChargeCalculatorContainer container,
                                       final ShippingMethod aShippingMethod)
  {
    final ShippingBucket shippingBucket = container.getShippingBucket();
    final String currency = shippingBucket.getPurchaseCurrencyCode();
    final FlexShippingChargePlan shippingChargePlan = (FlexShippingChargePlan) aShippingMethod.getShippingChargePlan();
    final MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);

    //default baseprice
    Money basePrice = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));

    //  calculate the plan costs for each product line item individually
    if (null != shippingChargePlan && null != shippingChargePlan.getAssignedShippingChargePlans()
        && shippingChargePlan.getAssignedShippingChargePlans().size() > 0)
    {
      // Groups items by plan, so items that resolve to an equal plan share one container and are
      // priced together by one calculator call.
      Map<ShippingChargePlan<?>, ShippingChargeCalculatorContainer> mapContainer = new HashMap<>();

      final ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);

      // determine which plan has to be used for each product line item
      for (ProductLineItem item : shippingBucket.getProductLineItems())
      {
        // SelectorID is read three ways in turn: as a string value, as a raw attribute, then as an
        // attribute value object. The first non-null result is used.
        final Product product = productMgr.getProductByProductRef(item.getOfferProductRef());
        String selectorID = product.getString("SelectorID");
        if (selectorID == null)
        {
          selectorID = (String) product.getAttribute("SelectorID");
        }

        if (selectorID == null && product.getAttributeValue("SelectorID") != null)
        {
          final AttributeValue av = product.getAttributeValue("SelectorID");
          selectorID = av.getStringValue();
        }

        // An item with no selector, or with a selector that has no plan, is skipped here; it gets
        // no plan price, only its share of the base price below.
        if (selectorID == null)
        {
          Logger.warn(this, "no selectorid for product '{}' is defined.", product.getSKU());
          continue;
        }
        ShippingChargePlan<?> plan = null;
        plan = shippingChargePlan.getAssignedShippingChargePlan(selectorID);
        if (null == plan)
        {
          Logger.warn(this, "Flex Plan Calculator : No Plan with selectorID '{}' is defined.", selectorID);
          continue;
        }

        if (null != plan)
        {
          if (null != plan.getBaseShippingCharge(currency))
          {
            // basePrice starts at zero and keeps the largest base charge of the matched plans, not
            // their sum; e.g. plans with base charges 2.00 and 5.00 give 5.00.
            if (plan.getBaseShippingCharge(currency).getValue().compareTo(basePrice.getValue()) > 0)
            {
              basePrice = moneyCalculator.round(plan.getBaseShippingCharge(currency));
            }
          }
        }

        ShippingChargeCalculatorContainer con = mapContainer.get(plan);

        if (null == mapContainer.get(plan))
        {
          // The clone keeps the bucket's other settings, such as the purchase currency, but starts
          // empty so that only this plan's items are added to it.
          con = new ShippingChargeCalculatorContainer();
          // ensure that the cloned bucket contains neither a serviceItem nor PLI
          ShippingBucket clonedShippingBucket = shippingBucket.clone();
          clonedShippingBucket.setProductLineItems(new HashSet<>());
          clonedShippingBucket.setServiceLineItem(null);
          con.setShippingBucket(clonedShippingBucket);
        }

        // keep the base prices of the items already assigned to this plan
        Map<ProductLineItem, Money> map = new HashMap<>();
        // The map is rebuilt from the group's earlier entries plus the new item's base price,
        // taken from the caller's container, because the subcalculators read item prices from
        // their own container.
        if (null != con.getMapBaseProductLineItemPrice())
        {
          map.putAll(con.getMapBaseProductLineItemPrice());
        }
        map.put(item, container.getMapBaseProductLineItemPrice().get(item));
        con.setMapBaseProductLineItemPrice(map);
        con.getShippingBucket().addProductLineItem(item);
        mapContainer.put(plan, con);
      }

      // call calculator per plan
      Map<String, ShippingChargeCalculator> calculators2Map = calculators2Map();
      Map<ProductLineItem, Money> mapShippingPrice = new HashMap<>();

      // For each plan, the subcalculator is picked by matching its name to the name of the plan's
      // type.
      for (ShippingChargePlan<?> plan : mapContainer.keySet())
      {
        // the plan of the shipping method is replaced temporarily, prices are apportioned from an individual plan
        try
        {
          ShippingChargeCalculatorContainer con = mapContainer.get(plan);
          ShippingChargeCalculator calculator = calculators2Map.get(plan.getType().name());
          // The shared shipping method carries the sub-plan while its calculator runs, because
          // calculators read the plan from the method. The finally block restores the flex plan
          // even if the calculator throws.
          aShippingMethod.setShippingChargePlan(plan);
          con.getShippingBucket().setSelectedShippingMethod(aShippingMethod);

          calculator.calculateShippingCharges(con, aShippingMethod);
          if (null != con.getMapShippingPrice() && !con.getMapShippingPrice().isEmpty())
          {
            // Each item joins only one group, so the groups' keys do not overlap and putAll does
            // not overwrite another plan's results.
            mapShippingPrice.putAll(con.getMapShippingPrice());
          }
        }
        finally
        {
          aShippingMethod.setShippingChargePlan(shippingChargePlan);
        }
      }
      if (!mapShippingPrice.isEmpty())
      {
        container.setMapShippingPrice(mapShippingPrice);
      }
    }
    else
    {
      Logger.warn(this, "Flex Plan Calculator : No Plan is defined.");
    }

    // apportion the base price: the amount is divided by the number of product line items
    Money basePrice4PLI = basePrice;
    if (shippingBucket.getProductLineItems().size() > 0)
    {
      // Example: a base price of 5.00 over 3 items gives 1.67 each if the calculator rounds that
      // way. The first two items add 1.67 while apportionMoney drops from 5.00 to 3.33 to 1.66,
      // and the last item adds the 1.66 left.
      basePrice4PLI = moneyCalculator.divide(basePrice, shippingBucket.getProductLineItems().size());
    }

    // get all product line items in well-defined order
    List<ProductLineItem> plis = ItemSortUtil.getPositionSortedPLIs(shippingBucket);
    // add the base price to the portion of each product line item
    int i = 0;
    Money apportionMoney = basePrice;
    for (ProductLineItem item : plis)
    {
      i++;
      // Items without a plan price, such as skipped ones, start from zero and still receive their
      // base share.
      Money shippingPrice = container.getMapShippingPrice().get(item);
      if (null == shippingPrice || null == shippingPrice.getValue())
      {
        shippingPrice = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
      }
      try
      {
        // use the remaining base price for the last PLI
        if (i == shippingBucket.getProductLineItems().size())
        {
          // The last item, reached when the counter equals the bucket's item count, takes what is
          // left of the base price; a zero or negative remainder is replaced by zero.
          if (apportionMoney.getValue().signum() != 1)
          {
            apportionMoney = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
          }
          shippingPrice = moneyCalculator.add(shippingPrice, apportionMoney);
        }
        else
        {
          shippingPrice = moneyCalculator.add(shippingPrice, basePrice4PLI);
        }
        container.getMapShippingPrice().put(item, shippingPrice);
        // Tracks the base price not yet handed out. It is reduced after every item, including the
        // last, where the value is no longer used.
        apportionMoney = moneyCalculator.subtract(apportionMoney, basePrice4PLI);

      }
      catch (CurrencyException e)
      {
        Logger.error(this, "Currency ambiguity should never occur since moneySurcharge holds a copy of money's currency");
      }
    }
  }

  /**
   * this method fills a hash map with the injected subcalculators
   * @return map, with all the calculators
   */
  private Map<String, ShippingChargeCalculator> calculators2Map()
  {
    // Rebuilt on every calculation from the current subcalculators; if two share a name, the later
    // one in the list wins.
    Map<String, ShippingChargeCalculator> map = new HashMap<>();

    for (ShippingChargeCalculator calculator : subcalculators)
    {
      NamedShippingChargeCalculator namedCalculator = (NamedShippingChargeCalculator) calculator;
      map.put(namedCalculator.getName(), calculator);
    }
    return map;
  }
}
