/*
 * Applies an order-level percentage discount and spreads it over the order's product line items.
 * The base amount is either the rounded discounted total or the plain total, depending on the
 * discount level. The result is capped by the amount still open for this rebate. Computed items
 * are then built: the rebate's shared discount item, a percentage item and a negative order
 * value-off item. The inherited distribution step breaks the value-off item down per line item.
 * setOutParam must have supplied OrderPercentageOffOutParams before execute reaches the discount
 * branch, because the selectors for every created item come from it.
 */
package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedPercentageItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.OrderPercentageOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractPromotionActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.OrderPercentageOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

import java.math.BigDecimal;

/**
 * Executor for {@link com.cyrinor.component.marketing.capi.promotion.action.descriptor.OrderPercentageOffDiscount}
 */
public class OrderPercentageOffActionExecutor extends AbstractPromotionActionExecutor
{

    /**
     * Stores the rebate action in the inherited field; execute reads the percentage,
     * UUID-independent restriction state and discount item name from it.
     */
    public OrderPercentageOffActionExecutor(RebateActionPO action) {
        this.action = action;
    }

    @Override
    public PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects, int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context)

    {

        // Null when setOutParam was never called with a matching type; the discount branch
        // dereferences it.
        OrderPercentageOffOutParams out = getOut();

        // Passed to every container query below, so totals and line items are taken consistently
        // with or without the rebate's application exclusions.
        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        PromotionActionExecutionResult result = new PromotionActionExecutionResult();
        // The result starts unsuccessful and is returned that way on restriction or when the
        // discount branch is skipped.
        result.setSuccessful(false);

        // Turns a stored percentage into a fraction, e.g. 15 becomes 0.15; dividing by 100 always
        // terminates, so the unscaled divide cannot throw.
        BigDecimal percentageOff = new BigDecimal(OrderPercentageOffDiscount.getPercentageOff(action).doubleValue()).divide(new BigDecimal(100));

        // Calculate the total amount and the remaining amount of the discount
        Money roundedDiscountedTotalAmount = evaluationObjects.getPromotionLineItemContainer()
                        .getRoundedDiscountedTotalAmount(overrideApplicationExclusions);
        BigDecimal remainingAmount = getRemainingDiscountAmount(spentAmount, roundedDiscountedTotalAmount);

        ComputedMoneyItem orderSubTotal = evaluationObjects.getPromotionLineItemContainer().getComputedOrderSubTotal();

        RebateRestrictionEvaluator eval = evaluationObjects.getRebateRestrictionEvaluator();
        String objectID = evaluationObjects.getPromotionLineItemContainer().getId();

        // Checked before any computed item is built, so a restricted order returns with restricted
        // set and nothing added.
        if (eval.isActionRestrictedForObjectID(action, AffectedObjectType.Order, objectID))
        {
            result.setRestricted(true);
            return result;
        }

        Money valueOffMoney = null;
        // At effect discount level earlier discounts already lower the base; otherwise the
        // percentage applies to the undiscounted total.
        if (context.isEffectDiscountLevel())
        {
            valueOffMoney = roundedDiscountedTotalAmount;
        }
        else
        {
            valueOffMoney = evaluationObjects.getPromotionLineItemContainer().getTotalAmount(overrideApplicationExclusions);
        }


        // Skipped entirely when nothing remains to discount or the subtotal or base amount is
        // absent; applyAgain is still set to false below.
        if (remainingAmount.compareTo(BigDecimal.ZERO) != 0 && (null != orderSubTotal) && (null != valueOffMoney))
        {
            // Example: base 200.00 at 0.15 gives 30.00; if only 20.00 remains, the cap below
            // reduces it to 20.00.
            BigDecimal valueOff = valueOffMoney.getValue().multiply(percentageOff);

            // The discount is limited by the remaining discount amount
            if (remainingAmount.compareTo(valueOff) == -1)
            {
                valueOff = remainingAmount;
            }


            // Create computed items
            // - Discount (SingleDiscount) -> returned at the end
            // - Computed Percentage
            // - Computed OrderValueOff -> can be used in subsequent steps and depends on SingleDiscount and Computed Percentage

            // There is only one computed discount item per rebate which can be reused for each
            // action executor invocation
            // Get the discount item from the context
            ComputedDiscountItem cdi = context.getComputedDiscountItem();

            // The discount item is shared across invocations for one rebate, so its dependency on
            // the order subtotal is added only when it is first created.
            if (null == cdi)
            {
                cdi = createComputedDiscountItem(action, "OrderPercentageOffDiscount", out.getDiscountSelector());
                ((ComputedItemImpl) cdi).addDependsOn(orderSubTotal);

                result.addComputedItem(cdi);
            }

            result.setComputedDiscountItem(cdi);

            // Create the computed percentage item
            String cpiID = cdi.getID() + "-" + applicationCount;
            // The percentage item is keyed by discount ID and application count, so each
            // application gets its own item.
            ComputedPercentageItemImpl cpi = new ComputedPercentageItemImpl(
                            out.getPercentageSelector().getGroupPrefix() + "." + cdi.getID(), cpiID);
            cpi.addDependsOn(cdi);
            cpi.addDependsOn(orderSubTotal);

            cpi.setPercentage(percentageOff);

            result.addComputedItem(cpi);

            // Create the computed order value off item
            String coviID = cdi.getID() + "-" + applicationCount;
            ComputedMoneyItemImpl covi = new ComputedMoneyItemImpl(out.getOrderDiscountValueSelector().getGroupPrefix(), coviID);
            // Stored negated and rounded in the subtotal's currency; the spent amount below reads
            // this rounded value back.
            covi.setMoney(context.round(new Money(orderSubTotal.getMoney().getCurrencyMnemonic(), valueOff.negate())));
            covi.addDependsOn(cdi);
            covi.addDependsOn(cpi);
            covi.addDependsOn(orderSubTotal);

            result.addComputedItem(covi);


            // Distribute the discount by factor to the product line items if the discount value is not zero
            if (valueOff.compareTo(BigDecimal.ZERO) != 0)
            {
                // The distribution returns the result it is handed, extended with per-line items
                // built from the three selector prefixes.
                result = distributeDiscountToPromotionLineItems(context, valueOff, roundedDiscountedTotalAmount.getValue(),
                                evaluationObjects.getPromotionLineItemContainer().getProductLineItems(overrideApplicationExclusions), null,
                                cdi, covi, applicationCount,
                                out.getQuantitySelector().getGroupPrefix(),
                                out.getSingleLineItemDiscountSelector().getGroupPrefix(),
                                out.getTotalLineItemDiscountSelector().getGroupPrefix(),
                                result);
            }

            result.setSuccessful(true);
            eval.setActionAppliedToObjectID(action, AffectedObjectType.Order, objectID);
            // Accumulates onto the amount already spent, e.g. 5.00 spent plus a value-off of
            // -20.00 gives 25.00.
            result.setSpentAmount(spentAmount.add(covi.getMoney().getValue().negate()));

            result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());

        }

        // One execution per call; the order discount is never requested to apply again.
        result.setApplyAgain(false);

        return result;

    }

    /**
     * Adds the product discount amount to the rounded discount amounts of the promoPLI.
     */
    @Override
    protected void addItemDiscountAmount(BigDecimal discount, PromotionProductLineItem promoPLI)
    {
        // Records each line's share from the distribution on the promotion line item, passing true
        // as the extra flag.
        promoPLI.addRoundedDiscountAmount(discount, true);
    }

    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Any other out-param type is rejected and leaves the current one unchanged.
        if (param instanceof OrderPercentageOffOutParams)
        {
            out = param;
            return true;
        }

        return false;
    }

    private OrderPercentageOffOutParams getOut()
    {

        if (null != out)
        {
            return (OrderPercentageOffOutParams) out;
        }
        else
        {
            return null;
        }
    }

}
