/*
 * Applies a fixed money discount to a whole order during promotion evaluation. The execute method
 * checks whether the action is restricted for the order. It then caps the configured value off by
 * the remaining discount amount and by what is left of the order subtotal. It records the discount
 * as computed spreadsheet items and spreads it over the product line items. setOutParam must first
 * accept an OrderValueOffOutParams, because execute reads its selectors.
 */
package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.OrderValueOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractPromotionActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.OrderValueOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

import java.math.BigDecimal;

/**
 * Promotion action executor that reduces the discounted total amount of a PromotionLineItemContainer
 * by the configured value off, using the OrderValueOffOutParams.
 */
public class OrderValueOffActionExecutor extends AbstractPromotionActionExecutor
{
     /**
      * Creates the executor for the given action.
      * 
      * @param action      the action po or null.
      */
    public OrderValueOffActionExecutor(RebateActionPO action)
    {
        // Stored in the inherited field that the restriction checks, the value-off lookup and the
        // discount item creation all read.
        this.action = action;
    }

    @SuppressWarnings("null")
    @Override
    public PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects, int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context)
    {
        // Null when setOutParam has not accepted a parameter object.
        OrderValueOffOutParams out = getOut();

        PromotionActionExecutionResult result = new PromotionActionExecutionResult();
        // Starts as unsuccessful, so every early exit reports that no discount was applied.
        result.setSuccessful(false);
        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();
        final Money roundedDiscountedTotalAmount = evaluationObjects.getPromotionLineItemContainer()
                        .getRoundedDiscountedTotalAmount(overrideApplicationExclusions);
        final BigDecimal remainingAmount = getRemainingDiscountAmount(spentAmount, roundedDiscountedTotalAmount);

        RebateRestrictionEvaluator eval = evaluationObjects.getRebateRestrictionEvaluator();
        final String objectID = evaluationObjects.getPromotionLineItemContainer().getId();
        // A restricted order returns at once, with no computed items and no line item container
        // set.
        if(eval.isActionRestrictedForObjectID(this.action, AffectedObjectType.Order, objectID))
        {
            result.setRestricted(true);
            return result;
        }

        // With zero remaining discount, the result is returned unsuccessful and only carries the
        // container.
        if(remainingAmount.compareTo(BigDecimal.ZERO) != 0)
        {
            BigDecimal orderSubTotal = null;
            final ComputedMoneyItem orderSubTotalCMI = evaluationObjects.getPromotionLineItemContainer()
                            .getComputedOrderSubTotal();

            if(orderSubTotalCMI != null)
            {
                Money orderSubTotalMoney = null;
                // At effect discount level, the subtotal already reflects earlier discounts;
                // otherwise the undiscounted total is used.
                if(context.isEffectDiscountLevel())
                {
                    orderSubTotalMoney = roundedDiscountedTotalAmount;
                }
                else
                {
                    orderSubTotalMoney = evaluationObjects.getPromotionLineItemContainer()
                                    .getTotalAmount(overrideApplicationExclusions);
                }

                if(orderSubTotalMoney != null)
                {
                    orderSubTotal = orderSubTotalMoney.getValue();
                }
            }

            // The discount applies only while something of the subtotal is still unspent; for
            // example, a subtotal of 20 with 20 already spent skips it.
            if(null != orderSubTotal && orderSubTotal.compareTo(spentAmount) == 1)
            {


                BigDecimal valueOff = BigDecimal.ZERO;
                // A missing configured value off leaves valueOff at zero, which still produces a
                // zero discount item.
                Money valueOffMoney = OrderValueOffDiscount.getValueOff(this.action);
                if(null != valueOffMoney)
                {
                    valueOff = valueOffMoney.getValue();
                }

                // new discount is <= remaining discount
                if(remainingAmount.compareTo(valueOff) == -1)
                {
                    valueOff = remainingAmount;
                }

                // check for order amount
                BigDecimal newDiscount = BigDecimal.ZERO.add(spentAmount).add(valueOff);
                // Example: spent 10, value off 15, remaining 20, subtotal 20; the first cap keeps
                // 15, and since 10 + 15 > 20, valueOff becomes 10.
                if(orderSubTotal.compareTo(newDiscount) == -1)
                {
                    // new discount exceeds oder amount
                    valueOff = BigDecimal.ZERO.add(orderSubTotal).subtract(spentAmount);
                }

                ComputedDiscountItem cdi = context.getComputedDiscountItem();
                // A discount item from an earlier application in the context is reused. Only a
                // newly created one is added to this result, so it is not emitted twice.
                if(null == cdi)
                {
                    cdi = createComputedDiscountItem(this.action, "OrderValueOffDiscount",
                                    out.getDiscountSelector());

                    ((ComputedItemImpl)cdi).addDependsOn(orderSubTotalCMI);
                    result.addComputedItem(cdi);
                }
                result.setComputedDiscountItem(cdi);

                // Appending the application count gives each repeated application its own value
                // item ID, for example "X-1" and "X-2".
                final String coviID = cdi.getID() + "-" + applicationCount;
                final ComputedMoneyItemImpl covi = new ComputedMoneyItemImpl(out.getOrderDiscountValueSelector()
                                .getGroupPrefix(), coviID);
                covi.addDependsOn(cdi);
                covi.addDependsOn(orderSubTotalCMI);
                // Stored negated and rounded in the subtotal's currency, so a discount of 3.333 at
                // precision 2 becomes -3.33.
                covi.setMoney(context.round(new Money(orderSubTotalCMI.getMoney().getCurrencyMnemonic(),
                                valueOff.negate())));

                result.addComputedItem(covi);

                if(valueOff.compareTo(BigDecimal.ZERO) != 0)
                {
                    // The returned result replaces the local one; its computed items and flags are
                    // what the remaining setters update.
                    result = distributeDiscountToPromotionLineItems(context, valueOff,
                                    roundedDiscountedTotalAmount.getValue(),
                                    evaluationObjects.getPromotionLineItemContainer()
                                                    .getProductLineItems(overrideApplicationExclusions), null, cdi, covi,
                                    applicationCount, out.getQuantitySelector().getGroupPrefix(), out
                                                    .getSingleLineItemDiscountSelector().getGroupPrefix(), out
                                                    .getTotalLineItemDiscountSelector().getGroupPrefix(), result);
                }
                result.setApplyAgain(isApplicableAgain(applicationCount));
                result.setSuccessful(true);
                eval.setActionAppliedToObjectID(this.action, AffectedObjectType.Order, objectID);


                // Adds back the rounded value rather than the raw valueOff, so spentAmount tracks
                // exactly what was booked, 3.33 in the example above.
                result.setSpentAmount(spentAmount.add(covi.getMoney().getValue().negate()));

            }
            // Set even when the subtotal check skipped the discount, so callers always get the
            // container once a discount remained.
            result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());
        }

        return result;
    }

    @Override
    protected void addItemDiscountAmount(BigDecimal discount, PromotionProductLineItem promoPLI)
    {
        // Add the discount AND round the amount regarding the currency.
        promoPLI.addRoundedDiscountAmount(discount, true);
    }

    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Any other parameter type is rejected, and the previously stored one is kept.
        if(param instanceof OrderValueOffOutParams)
        {
            this.out = param;
            return true;
        }
        return false;
    }

    private OrderValueOffOutParams getOut()
    {
        if(null != this.out)
        {
            // The cast holds because setOutParam only stores OrderValueOffOutParams instances.
            return (OrderValueOffOutParams)this.out;
        }
        return null;
    }
}
