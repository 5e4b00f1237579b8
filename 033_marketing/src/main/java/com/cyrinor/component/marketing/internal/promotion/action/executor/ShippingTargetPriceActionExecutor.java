/*
 * Turns a shipping target-price action into computed discount items at one of three levels: the
 * order's shipping subtotal, one shipping bucket, or each unit of a product line item's shipping.
 * Each create method subtracts the target price from the current shipping cost, caps the
 * difference at the remaining amount, and reuses or creates a discount item. It then adds money
 * and quantity items linked to it through addDependsOn. Order and bucket discounts are then spread
 * over their product line items by the inherited distribution helper. The three GTTargetPrice
 * checks use the same difference to decide eligibility, and setOutParam must have supplied the
 * output selectors before any create method runs.
 */
package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemTargetPriceDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingTargetPriceDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractShippingActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ShippingTargetPriceOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * This Executor is responsible for executing the Shipping Target Price rebate action.
 */
public class ShippingTargetPriceActionExecutor extends AbstractShippingActionExecutor
{
    /**
     * Constructor.
     *
     * @param action
     *            The action PO
     */
    public ShippingTargetPriceActionExecutor(RebateActionPO action)
    {
        // Every target-price lookup below reads the action from this inherited field.
        this.action = action;
    }

    @Override
    protected PromotionActionExecutionResult createShippingOrderActionItems(final int applicationCount,
                    final BigDecimal spentAmount, final PromotionActionExecutionContext context,
                    PromotionActionExecutionResult result, final BigDecimal remainingAmount,
                    final PromotionLineItemContainer plic)
    {
        // Null when setOutParam never accepted a parameter, in which case the selector calls below
        // throw NullPointerException.
        final ShippingTargetPriceOutParams out = getOut();

        final ComputedMoneyItem cOrderShippingCosts = plic.getComputedShippingSubTotal();

        final boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        // Example: a target of 5.00 against a discounted shipping subtotal of 12.00 gives valueOff
        // 7.00.
        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        final BigDecimal discountedCost = plic.getDiscountedShippingOrderSubTotal(overrideApplicationExclusions).getValue();
        BigDecimal valueOff = discountedCost.subtract(targetPrice);
        // When shipping already equals the target, no items are built and the result reports
        // failure with nothing spent.
        if (targetPrice.compareTo(discountedCost) == 0)
        {
            result.setSpentAmount(BigDecimal.ZERO);
            result.setSuccessful(false);
            return result;
        }
        // compareTo returning 1 means strictly greater, so the discount is capped at the remaining
        // amount; with 4.00 remaining the 7.00 above becomes 4.00.
        if (valueOff.compareTo(remainingAmount) == 1)
        {
            valueOff = remainingAmount;
        }

        // create CDI
        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        // A discount item already in the context is reused; only one created here is added to the
        // result, so it is not registered twice.
        if (null == cdi)
        {
            cdi = createComputedDiscountItem(action, "ShippingTargetPriceDiscount", out.getDiscountSelector());
            result.addComputedItem(cdi);
        }
        // The cast requires the discount item to be a ComputedItemImpl, because the interface type
        // offers no addDependsOn.
        result.setComputedDiscountItem(cdi);
        ((ComputedItemImpl) cdi).addDependsOn(cOrderShippingCosts);

        // create CTPI for Order
        final ComputedMoneyItemImpl ctpi = new ComputedMoneyItemImpl(
                        out.getOrderShippingTargetPriceSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                        cdi.getID());
        // The target-price item holds the configured target money and, like the discount value
        // below, is keyed by selector prefix, discount ID and application count.
        ctpi.setMoney(ShippingTargetPriceDiscount.getTargetPrice(action));
        ctpi.addDependsOn(cdi);
        ctpi.addDependsOn(cOrderShippingCosts);
        result.addComputedItem(ctpi);

        // create CODV for order
        final ComputedMoneyItemImpl cosd = new ComputedMoneyItemImpl(
                        out.getOrderDiscountValueSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                        cdi.getID());
        // The order discount is stored negated and rounded by the context, in the shipping
        // subtotal's currency: 4.00 off becomes -4.00.
        cosd.setMoney(context.round(new Money(cOrderShippingCosts.getMoney().getCurrencyMnemonic(), valueOff.negate())));
        cosd.addDependsOn(ctpi);
        cosd.addDependsOn(cdi);
        cosd.addDependsOn(cOrderShippingCosts);
        result.addComputedItem(cosd);

        // distribute discount to all product line items in the order
        result = distributeDiscountToPromotionLineItems(context, valueOff, discountedCost,
                        plic.getProductLineItems(overrideApplicationExclusions), null, cdi, cosd, applicationCount,
                        out.getQuantitySelector().getGroupPrefix(), out.getSingleLineItemDiscountSelector().getGroupPrefix(),
                        out.getTotalLineItemDiscountSelector().getGroupPrefix(), result);

        // return the order discount
        result.setSpentAmount(cosd.getMoney().getValue().negate());
        // The spent amount set above is the rounded order discount negated back to positive, so it
        // can differ from the unrounded valueOff handed to the distribution.
        return result;
    }

    @Override
    protected PromotionActionExecutionResult createShippingBucketActionItems(final int applicationCount,
                    final BigDecimal spentAmount, final PromotionActionExecutionContext context,
                    PromotionActionExecutionResult result, final BigDecimal remainingAmount,
                    final PromotionShippingLineItem bucket)
    {
        // The bucket item is the dependency of the discount and target items, while the bucket
        // cost item supplies the currency and is the dependency of the bucket discount.
        final ComputedShippingBucketItem bucketItem = bucket.getComputedShippingBucket();
        final ComputedMoneyItem bucketCostItem = bucket.getComputedShippingBucketCost();

        final boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        final ShippingTargetPriceOutParams out = getOut();

        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        // Same difference as at order level but against this bucket's discounted cost; a cost of
        // 9.00 with target 5.00 gives 4.00.
        BigDecimal valueOff = bucket.getDiscountedCost(overrideApplicationExclusions)
                        .getValue().subtract(targetPrice);
        // Capped at the remaining amount exactly as at order level.
        if (valueOff.compareTo(remainingAmount) == 1)
        {
            valueOff = remainingAmount;
        }
        // A zero difference, including a zero remaining amount after the cap, returns the result
        // untouched: no items added and success and spent amount left as they were.
        if (valueOff.compareTo(BigDecimal.ZERO) == 0)
        {
            return result;
        }

        // create CDI
        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        if (null == cdi)
        {
            // Without a context discount item, one already placed on this result is reused instead
            // of creating a second one.
            if (null != result.getComputedDiscountItem())
            {
                cdi = result.getComputedDiscountItem();
            } else
            {
                cdi = createComputedDiscountItem(action, "ShippingTargetPriceDiscount", out.getDiscountSelector());
                result.addComputedItem(cdi);
            }
        }

        // The discount item gains a dependency on the bucket so its value follows that bucket.
        result.setComputedDiscountItem(cdi);
        ((ComputedItemImpl) cdi).addDependsOn(bucketItem);

        // create CTPI for bucket
        final ComputedMoneyItemImpl ctpi = new ComputedMoneyItemImpl(
                        out.getBucketShippingTargetPriceSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                        + bucketItem.getID() + "-" + applicationCount,
                        cdi.getID());
        // The target item's ID includes the bucket ID, keeping IDs distinct per bucket within one
        // application.
        ctpi.setMoney(ShippingTargetPriceDiscount.getTargetPrice(action));
        ctpi.addDependsOn(cdi);
        ctpi.addDependsOn(bucketItem);
        result.addComputedItem(ctpi);

        // create CBDIs for bucket
        final ComputedMoneyItemImpl cBucketDiscount = new ComputedMoneyItemImpl(
                        out.getShippingBucketDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                        bucketItem.getID());
        // The bucket discount's ID omits the bucket ID and instead passes the bucket ID as its
        // second argument; its value is the negated, rounded difference.
        cBucketDiscount.setMoney(
                        context.round(new Money(bucketCostItem.getMoney().getCurrencyMnemonic(), valueOff.negate())));
        cBucketDiscount.addDependsOn(ctpi);
        cBucketDiscount.addDependsOn(cdi);
        cBucketDiscount.addDependsOn(bucketCostItem);
        result.addComputedItem(cBucketDiscount);

        // distribute discount to all product line items in the bucket
        result = distributeDiscountToPromotionLineItems(context, valueOff, bucket
                        .getDiscountedCost(overrideApplicationExclusions).getValue(),
                        bucket.getBucketItems(overrideApplicationExclusions), bucketItem, cdi, cBucketDiscount, applicationCount,
                        out.getQuantitySelector().getGroupPrefix(), out.getSingleLineItemDiscountSelector().getGroupPrefix(),
                        out.getTotalLineItemDiscountSelector().getGroupPrefix(), result);

        // return the bucket discount
        result.setSpentAmount(cBucketDiscount.getMoney().getValue().negate());
        // The distribution above spreads the unrounded valueOff in proportion to the bucket's
        // discounted cost across its product line items.
        return result;
    }

    @Override
    protected PromotionActionExecutionResult createShippingItemActionItems(final int applicationCount,
                    final BigDecimal spentAmount, final PromotionActionExecutionContext context,
                    final PromotionActionExecutionResult result, final BigDecimal remainingAmount,
                    final int pliQuantityToDiscount, final PromotionProductLineItem promoPLI)
    {
        final ShippingTargetPriceOutParams out = getOut();

        // Here the discount is computed per unit of the line item, not on a total.
        final ComputedProductLineItem cpli = promoPLI.getComputedPLI();
        final ComputedMoneyItem cpliShippingCosts = promoPLI.getComputedShippingCostItem();
        final String currency = cpliShippingCosts.getMoney().getCurrencyMnemonic();

        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        // Per-unit shipping is the cost divided by the line quantity to ten places, rounded half
        // up, minus the target: 12.00 over 3 units with target 2.50 gives 4.0000000000 - 2.50 =
        // 1.50.
        BigDecimal valueOff = promoPLI.getComputedShippingCostItem().getMoney().getValue()
                        .divide(cpli.getQuantity().getValue(), 10, RoundingMode.HALF_UP).subtract(targetPrice);

        // The per-unit amount is multiplied by the units to discount only when there is more than
        // one, then rounded in the shipping currency: 1.50 for 2 units gives 3.00.
        BigDecimal totalAmount = context
                        .round(((pliQuantityToDiscount) == 1) ? valueOff : valueOff.multiply(new BigDecimal(pliQuantityToDiscount)), currency);
        // When the total exceeds the remaining amount, the per-unit value is recomputed from it:
        // with 2.00 remaining and 2 units, valueOff becomes 1.0000000000 and the total 2.00.
        if (totalAmount.compareTo(remainingAmount) == 1)
        {
            valueOff = remainingAmount.divide(new BigDecimal(pliQuantityToDiscount), 10, RoundingMode.HALF_UP);
            totalAmount = remainingAmount;
        }

        // The line item records its capped total, so later shipping discounts can take it into
        // account.
        promoPLI.addShippingItemDiscountAmount(totalAmount);

        // create CDI for call
        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        if (null == cdi)
        {
            cdi = createComputedDiscountItem(action, "ShippingTargetPriceDiscount", out.getDiscountSelector());
            result.addComputedItem(cdi);
        }
        // The discount item becomes dependent on the product line item before the per-item items
        // are wired to it.
        result.setComputedDiscountItem(cdi);
        ((ComputedItemImpl) cdi).addDependsOn(cpli);

        // create ctppli for the pli
        final ComputedMoneyItemImpl ctppli = new ComputedMoneyItemImpl(
                        out.getSingleLineItemTargetPriceSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        ctppli.addDependsOn(cdi);
        ctppli.addDependsOn(cpli);
        ctppli.addDependsOn(cpliShippingCosts);
        // The per-unit target item is given the action's target price value in the shipping cost's
        // currency.
        ctppli.setMoney(new Money(currency, ItemTargetPriceDiscount.getTargetPrice(action).getValue()));
        result.addComputedItem(ctppli);

        // create CDQI for pli
        final ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(
                        out.getQuantitySelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        cdqi.addDependsOn(cdi);
        cdqi.addDependsOn(cpli);
        // Quantity item carries the number of units discounted in this application, in the line's
        // unit.
        cdqi.setQuantity(new Quantity(new BigDecimal(pliQuantityToDiscount), cpli.getQuantity().getUnit()));
        result.addComputedItem(cdqi);

        // create CSPLI for pli
        final ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                        out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        // The per-unit discount is rounded separately, so it times the quantity need not equal the
        // total below.
        cspli.setMoney(context.round(new Money(currency, valueOff.negate())));
        cspli.addDependsOn(ctppli);
        cspli.addDependsOn(cpliShippingCosts);
        result.addComputedItem(cspli);

        // create CTPLI combining CSPLI and CDQI for the pli
        final ComputedMoneyItemImpl ctpli = new ComputedMoneyItemImpl(
                        out.getTotalLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        // The total discount is the already rounded and capped total, negated.
        ctpli.setMoney(context.round(new Money(currency, totalAmount.negate())));
        ctpli.addDependsOn(cdqi);
        ctpli.addDependsOn(cspli);
        ctpli.addDependsOn(cdi);
        ctpli.addDependsOn(cpli);
        result.addComputedItem(ctpli);

        // return the pli discount
        result.setSpentAmount(ctpli.getMoney().getValue().negate());
        // Returns the positive total from the line total item as the spent amount.
        return result;
    }

    @Override
    public boolean setOutParam(final ActionExecutorOutParams param)
    {
        // Only this output-parameter type is accepted; any other leaves the stored value unchanged
        // and returns false.
        if (param instanceof ShippingTargetPriceOutParams)
        {
            out = param;
            return true;
        }
        return false;
    }

    private ShippingTargetPriceOutParams getOut()
    {
        if (null != out)
        {
            // The cast holds because setOutParam stores only ShippingTargetPriceOutParams.
            return (ShippingTargetPriceOutParams) out;
        }
        return null;
    }

    @Override
    protected boolean isApplicableAgain(final int applicationCount)
    {
        // Unless the action is flagged per product line item, a further application is refused
        // here; otherwise the superclass decides.
        if (!ShippingDiscount.isPerProductLineItem(action))
        {
            return false;
        }

        return super.isApplicableAgain(applicationCount);
    }

    @Override
    protected boolean isItemShippingCostGTTargetPrice(final PromotionProductLineItem item)
    {
        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        // Minus one makes a line item with no positive quantity count as not eligible.
        BigDecimal valueOff = new BigDecimal(-1); // negative by default, i.e. not above the target price

        // avoid division by zero for line items without quantity
        if (item.getComputedPLI().getQuantity().getValue().compareTo(BigDecimal.ZERO) == 1)
        {
            // Per-unit discounted shipping minus target, to ten places: 10.00 over 4 units with
            // target 2.50 gives exactly zero.
            valueOff = item.getDiscountedShippingItemCost().getValue().divide(item.getComputedPLI().getQuantity().getValue(), 10, RoundingMode.HALF_UP).subtract(targetPrice);
        }
        // Only a negative difference rejects the item, so a per-unit cost equal to the target
        // still returns true.
        if (valueOff.compareTo(BigDecimal.ZERO) == -1)
        {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isOrderShippingCostGTTargetPrice(final PromotionLineItemContainer plic, final boolean overrideApplicationExclusion)
    {
        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        // Uses the order's discounted shipping subtotal under the given exclusion override, as the
        // order create method does.
        final BigDecimal valueOff = plic.getDiscountedShippingOrderSubTotal(overrideApplicationExclusion).getValue().subtract(targetPrice);
        // A subtotal equal to the target passes this check, though the order create method then
        // returns an unsuccessful result.
        if (valueOff.compareTo(BigDecimal.ZERO) == -1)
        {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isBucketShippingCostGTTargetPrice(final PromotionShippingLineItem bucket, final boolean overrideApplicationExclusion)
    {
        final BigDecimal targetPrice = ShippingTargetPriceDiscount.getTargetPrice(action).getValue();
        // A bucket whose discounted cost equals the target passes, and the bucket create method
        // then adds nothing.
        final BigDecimal valueOff = bucket.getDiscountedCost(overrideApplicationExclusion).getValue().subtract(targetPrice);
        if (valueOff.compareTo(BigDecimal.ZERO) == -1)
        {
            return false;
        }
        return true;
    }
}
