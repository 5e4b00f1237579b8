/*
 * Checks, in basket evaluation, whether the order total reaches a configured minimum money value
 * multiplied by the iteration count; other context types return null. Depending on
 * effectDiscountLevel, the compared total is either the container's plain total amount or its
 * rounded discounted total amount. Both sides are compared as doubles, and only a success flag is
 * set.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

import java.math.BigDecimal;

public class OrderMinValueConditionEvaluator extends AbstractPromotionBaseConditionEvaluator implements PromotionBaseConditionEvaluator
{
    @Override
    public PromotionEvaluationResult evaluate(final Condition condition, final PromotionEvaluationObjects promotionEvaluationObjects,
                                              final int iterationCount, final PromotionEvaluationContext context, final boolean effectDiscountLevel)
    {
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, iterationCount, context, effectDiscountLevel);
            default:
                // do nothing
                break;
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(final Condition condition,
                                                              final PromotionEvaluationObjects promotionEvaluationObjects,
                                                              final int iterationCount, final PromotionEvaluationContext context,
                                                              final boolean effectDiscountLevel)
    {
        final PromotionEvaluationResult result = new PromotionEvaluationResult();
        result.setSuccessful(false);

        // Fallback threshold for the case where the descriptor yields no minimum value.
        Double parameter = Double.MAX_VALUE;
        final Money minValueMoney = ((OrderMinValueCondition) context.getConditionDescriptorRegistry()
                        .getDescriptor(condition.getConditionDescriptorID())).getMinValue(condition);

        // without a minimum value the condition cannot be fulfilled
        if (null != minValueMoney)
        {
            // Scaled in BigDecimal before converting to double; for example, a minimum of 50.00 at
            // iteration 3 gives 150.0.
            parameter = minValueMoney.getValue().multiply(BigDecimal.valueOf(iterationCount)).doubleValue();
        }

        // Decides which line items the container includes in either total amount.
        final boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        // compare against the undiscounted or the rounded discounted total amount
        if (!effectDiscountLevel)
        {
            final Money totalAmount = promotionEvaluationObjects.getPromotionLineItemContainer()
                            .getTotalAmount(overrideApplicationExclusion);
            // A null total leaves the result unsuccessful.
            if (null != totalAmount)
            {
                // Reaching the threshold exactly counts as success.
                if (parameter <= totalAmount.getValue().doubleValue())
                {
                    result.setSuccessful(true);
                }
            }
        }
        else
        {
            // At effect discount level, the rounded total after discounts is used, so discounts
            // already applied can take the order below the minimum.
            final Money roundedDiscountedTotalAmount = promotionEvaluationObjects.getPromotionLineItemContainer()
                            .getRoundedDiscountedTotalAmount(overrideApplicationExclusion);
            if (null != roundedDiscountedTotalAmount)
            {
                if (parameter <= roundedDiscountedTotalAmount.getValue().doubleValue())
                {
                    result.setSuccessful(true);
                }
            }
        }
        // Unsuccessful when the chosen total is null or below the threshold.
        return result;
    }
}
