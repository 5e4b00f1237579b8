/*
 * Computes shipping "value off" promotion discounts as linked computed items in a calculation
 * result, at three levels: the whole order's shipping, one shipping bucket, or one product line's
 * item shipping. Each overridden hook limits the configured amount by what the rebate may still
 * spend and by the discounted cost left to reduce. It then finds or creates the discount item,
 * adds negative money items that depend on it, and records the spent amount. The order and bucket
 * hooks pass the limited total to the inherited distribution helper for their line items.
 * setOutParam must run before any hook, since every hook reads its selectors through getOut.
 */
package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingValueOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractShippingActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ShippingValueOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationHelper;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Action Executor for Shipping ValueOff Promotion Action
 *
 */
public class ShippingValueOffActionExecutor extends AbstractShippingActionExecutor
{
  /**
   * constructor
   *
   * @param action The RebateAction to value with
   */
  public ShippingValueOffActionExecutor(final RebateActionPO action)
  {
    // Kept in the inherited field; each hook reads the configured amount from it through
    // ShippingValueOffDiscount.getValueOff.
    this.action = action;
  }

  /**
   * Order-level hook: discounts the order's shipping subtotal once per application and spreads
   * that discount over the order's product line items.
   */
  @Override
  protected PromotionActionExecutionResult createShippingOrderActionItems(final int applicationCount,
                                                                          BigDecimal spentAmount,
                                                                          final PromotionActionExecutionContext context,
                                                                          PromotionActionExecutionResult result,
                                                                          final BigDecimal remainingAmount,
                                                                          final PromotionLineItemContainer plic)
  {
    final ShippingValueOffOutParams out = getOut();
    final ComputedMoneyItem cOrderShippingCosts = plic.getComputedShippingSubTotal();

    final boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

    BigDecimal valueOff = ShippingValueOffDiscount.getValueOff(action).getValue();
    // Limit to what the rebate may still spend; e.g. a 10.00 value off with 6.00 remaining becomes
    // 6.00.
    if (valueOff.compareTo(remainingAmount) == 1)
         {
      valueOff = remainingAmount;
    }
    // Limit again to the discounted shipping subtotal, honouring the rebate's exclusion override;
    // continuing the example, a 4.00 discounted subtotal brings 6.00 down to 4.00.
    final BigDecimal discountedCost = plic.getDiscountedShippingOrderSubTotal(overrideApplicationExclusions).getValue();
    if (valueOff.compareTo(discountedCost) == 1)
         {
      valueOff = discountedCost;
    }
    // no value to discount?? Return.
    if (valueOff.compareTo(BigDecimal.ZERO) == 0)
         {
      // No items are added and no spent amount is set, so the result leaves exactly as it came in.
      return result;
    }

    // A discount item already held by the context is reused so repeated applications share it;
    // only a newly created one is added to the result.
    ComputedDiscountItem cdi = context.getComputedDiscountItem();
    if (null == cdi)
         {
      cdi = createComputedDiscountItem(action,
                                       "ShippingValueOffDiscount",
                                       out.getDiscountSelector());
      result.addComputedItem(cdi);
    }
    // The result records the discount item, and the item is linked to the shipping subtotal as a
    // dependency.
    result.setComputedDiscountItem(cdi);
    ((ComputedItemImpl) cdi).addDependsOn(cOrderShippingCosts);

    // The ID joins the selector prefix, the discount item ID and the application count, e.g.
    // "P-D1-2" for prefix P, item D1 and application 2, so each application gets its own item; the
    // second argument is the discount item's ID.
    final ComputedMoneyItemImpl cosd = new ComputedMoneyItemImpl(out.getOrderDiscountValueSelector().getGroupPrefix()
        + "-"
        + cdi.getID()
        + "-"
        + applicationCount, cdi.getID());
    // Stored as a negative amount in the subtotal's currency and rounded by the context.
    cosd.setMoney(context.round(new Money(cOrderShippingCosts.getMoney().getCurrencyMnemonic(),
                                          valueOff.negate())));
    cosd.addDependsOn(cdi);
    cosd.addDependsOn(cOrderShippingCosts);
    result.addComputedItem(cosd);

    // now hand off the discount distribution to the discountable plis per each of the plis.
    result = distributeDiscountToPromotionLineItems(context,
                                                    valueOff,
                                                    discountedCost,
                                                    plic.getProductLineItems(overrideApplicationExclusions),
                                                    null,
                                                    cdi,
                                                    cosd,
                                                    applicationCount,
                                                    out.getQuantitySelector().getGroupPrefix(),
                                                    out.getSingleLineItemDiscountSelector().getGroupPrefix(),
                                                    out.getTotalLineItemDiscountSelector().getGroupPrefix(),
                                                    result);
    // Taken from the rounded item and negated back to positive, so it can differ from valueOff by
    // the rounding.
    result.setSpentAmount(cosd.getMoney().getValue().negate());
    return result;
  }

  /**
   * Bucket-level hook: the same limiting and zero return as the order hook, but against one
   * shipping bucket's discounted cost, and distribution covers only that bucket's items.
   */
  @Override
  protected PromotionActionExecutionResult createShippingBucketActionItems(final int applicationCount,
                                                                           final BigDecimal spentAmount,
                                                                           final PromotionActionExecutionContext context,
                                                                           PromotionActionExecutionResult result,
                                                                           final BigDecimal remainingAmount,
                                                                           final PromotionShippingLineItem bucket)
  {
    final ComputedShippingBucketItem bucketItem = bucket.getComputedShippingBucket();
    final ComputedMoneyItem bucketCostItem = bucket.getComputedShippingBucketCost();
    final boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

    final ShippingValueOffOutParams out = getOut();

    BigDecimal valueOff = ShippingValueOffDiscount.getValueOff(action).getValue();
    if (valueOff.compareTo(remainingAmount) == 1)
         {
      valueOff = remainingAmount;
    }
    final BigDecimal discountCost = bucket.getDiscountedCost(overrideApplicationExclusions).getValue();

    if (valueOff.compareTo(discountCost) == 1)
         {
      valueOff = discountCost;
    }
    // no value to discount?? Return.
    if (valueOff.compareTo(BigDecimal.ZERO) == 0)
         {
      return result;
    }

    // With no discount item in the context, one already set on this result is reused before a new
    // one is created, so every bucket handled within one result shares a single discount item.
    ComputedDiscountItem cdi = context.getComputedDiscountItem();
    if (null == cdi)
         {
      if (null != result.getComputedDiscountItem())
           {
        cdi = result.getComputedDiscountItem();
      }
      else
           {

        cdi = createComputedDiscountItem(action,
                                         "ShippingValueOffDiscount",
                                         out.getDiscountSelector());
        result.addComputedItem(cdi);
      }
    }
    result.setComputedDiscountItem(cdi);
    ((ComputedItemImpl) cdi).addDependsOn(bucketItem);

    // Keyed like the order item, but the second argument is the bucket item's ID, and the item
    // depends on the bucket and its cost as well as on the discount item.
    final ComputedMoneyItemImpl cBucketDiscount = new ComputedMoneyItemImpl(out.getShippingBucketDiscountSelector()
        .getGroupPrefix()
        + "-"
        + cdi.getID()
        + "-"
        + applicationCount, bucketItem.getID());
    cBucketDiscount.setMoney(context.round(new Money(bucketCostItem.getMoney()
        .getCurrencyMnemonic(), valueOff.negate())));
    cBucketDiscount.addDependsOn(cdi);
    cBucketDiscount.addDependsOn(bucketItem);
    cBucketDiscount.addDependsOn(bucketCostItem);
    result.addComputedItem(cBucketDiscount);

    result = distributeDiscountToPromotionLineItems(context,
                                                    valueOff,
                                                    bucket.getDiscountedCost(overrideApplicationExclusions).getValue(),
                                                    bucket.getBucketItems(overrideApplicationExclusions),
                                                    bucketItem,
                                                    cdi,
                                                    cBucketDiscount,
                                                    applicationCount,
                                                    out.getQuantitySelector().getGroupPrefix(),
                                                    out.getSingleLineItemDiscountSelector().getGroupPrefix(),
                                                    out.getTotalLineItemDiscountSelector().getGroupPrefix(),
                                                    result);
    // Positive spent amount from the rounded bucket discount, as in the order hook.
    result.setSpentAmount(cBucketDiscount.getMoney().getValue().negate());
    return result;
  }

  /**
   * Item-level hook: valueOff is a per-unit amount applied to pliQuantityToDiscount units of one
   * product line, giving a quantity item, a per-unit money item and a line-total money item.
   * Unlike the other two hooks it has no early return for a zero amount.
   */
  @Override
  protected PromotionActionExecutionResult createShippingItemActionItems(final int applicationCount,
                                                                         final BigDecimal spentAmount,
                                                                         final PromotionActionExecutionContext context,
                                                                         final PromotionActionExecutionResult result,
                                                                         final BigDecimal remainingAmount,
                                                                         final int pliQuantityToDiscount,
                                                                         final PromotionProductLineItem promoPLI)
  {
    final ShippingValueOffOutParams out = getOut();
    final ComputedProductLineItem cpli = promoPLI.getComputedPLI();
    final ComputedMoneyItem cpliShippingCosts = promoPLI.getComputedShippingCostItem();

    BigDecimal valueOff = ShippingValueOffDiscount.getValueOff(action).getValue();
    final BigDecimal discountedCost = promoPLI.getDiscountedShippingItemCost().getValue();
    BigDecimal totalAmount = null;
    // Products keep 10 significant digits, rounding half up; the divisions below use a scale of 10
    // instead.
    final MathContext mc = new MathContext(10, RoundingMode.HALF_UP);

    // the discount is more than there is to discount on this line
    if (valueOff.multiply(new BigDecimal(pliQuantityToDiscount), mc)
        .compareTo(discountedCost) == 1)
         {
      // recalculate value off per item and total amount to be reduced
      valueOff = discountedCost.divide(new BigDecimal(pliQuantityToDiscount), 10, RoundingMode.HALF_UP);
      // For 5.00 off on 3 units against 12.00 of item shipping, 15.00 exceeds 12.00, so the
      // per-unit value becomes 4.0000000000 and totalAmount 12.00.
      totalAmount = discountedCost;
    }
    // further reduce to match remainingAmount
    if (valueOff.multiply(new BigDecimal(pliQuantityToDiscount), mc)
        .compareTo(remainingAmount) == 1)
         {
      valueOff = remainingAmount.divide(new BigDecimal(pliQuantityToDiscount), 10, RoundingMode.HALF_UP);
      // Checked after the cost limit, so the smaller limit wins: with 9.00 remaining the same case
      // ends at 3.0000000000 per unit and totalAmount 9.00.
      totalAmount = remainingAmount;
    }
    // The unrounded total is added to the line item's shipping item discount amount.
    promoPLI.addShippingItemDiscountAmount(valueOff.multiply(new BigDecimal(pliQuantityToDiscount), mc));

    // Same reuse rule as the order hook: the context's discount item, otherwise a new one added to
    // the result.
    ComputedDiscountItem cdi = context.getComputedDiscountItem();
    if (null == cdi)
         {
      cdi = createComputedDiscountItem(action,
                                       "ShippingValueOffDiscount",
                                       out.getDiscountSelector());
      result.addComputedItem(cdi);
    }
    result.setComputedDiscountItem(cdi);
    ((ComputedItemImpl) cdi).addDependsOn(cpli);

    // Records how many units the discount covers, in the unit of the line item's own quantity.
    final ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(out.getQuantitySelector().getGroupPrefix()
        + "-"
        + cdi.getID()
        + "-"
        + applicationCount, cpli.getID());
    cdqi.addDependsOn(cdi);
    cdqi.addDependsOn(cpli);
    cdqi.setQuantity(new Quantity(new BigDecimal(pliQuantityToDiscount), cpli.getQuantity().getUnit()));
    result.addComputedItem(cdqi);

    final ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(out.getSingleLineItemDiscountSelector()
        .getGroupPrefix()
        + "-"
        + cdi.getID()
        + "-"
        + applicationCount, cpli.getID());
    // Negative per-unit discount in the line's shipping cost currency, rounded by the context.
    cspli.setMoney(context.round(new Money(cpliShippingCosts.getMoney().getCurrencyMnemonic(), valueOff.negate())));
    cspli.addDependsOn(cdi);
    cspli.addDependsOn(cpli);
    cspli.addDependsOn(cpliShippingCosts);
    result.addComputedItem(cspli);

    // The line total starts as the rounded per-unit money times the discounted quantity.
    final ComputedMoneyItemImpl ctpli = PromotionCalculationHelper.multiplyMoneyWithQuantity(cspli.getMoney(),
                                                                                             cdqi.getQuantity(),
                                                                                             out.getTotalLineItemDiscountSelector()
                                                                                                 .getGroupPrefix()
                                                                                                 + "-"
                                                                                                 + cdi.getID()
                                                                                                 + "-"
                                                                                                 + applicationCount,
                                                                                             cpli.getID());

    // increase of precision --> if money was adjusted, use it
    if (totalAmount != null)
         {
      // When a limit applied, the exact limited total replaces that product: 10.00 over 3 units
      // gives 3.3333333333 per unit, whose rounded value times 3 need not equal 10.00, yet the
      // total is set to -10.00.
      ctpli.setMoney(context.round(new Money(ctpli.getMoney().getCurrencyMnemonic(), totalAmount.negate())));
    }
    else
         // otherwise round the calculated value (simple rounding)
         {
      // With no limit applied, the product of per-unit money and quantity only needs rounding.
      ctpli.setMoney(context.round(ctpli.getMoney()));
    }
    ctpli.addDependsOn(cdqi);
    ctpli.addDependsOn(cspli);
    ctpli.addDependsOn(cdi);
    ctpli.addDependsOn(cpli);
    result.addComputedItem(ctpli);
    // The spent amount is the line total made positive.
    result.setSpentAmount(ctpli.getMoney().getValue().negate());
    return result;
  }

  /**
   * Accepts only ShippingValueOffOutParams; any other type returns false and leaves the stored
   * params as they were.
   */
  @Override
  public boolean setOutParam(final ActionExecutorOutParams param)
  {
    if (param instanceof ShippingValueOffOutParams)
         {
      out = param;
      return true;
    }
    return false;
  }

  /**
   * Returns the stored output parameters as ShippingValueOffOutParams, or null if none are set
   */
  private ShippingValueOffOutParams getOut()
  {
    if (null != out)
         {
      return (ShippingValueOffOutParams) out;
    }
    return null;
  }
}
