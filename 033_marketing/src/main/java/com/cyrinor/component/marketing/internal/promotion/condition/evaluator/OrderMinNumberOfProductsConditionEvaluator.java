/*
 * Checks, in basket evaluation, whether the total quantity of product line items reaches a
 * configured minimum multiplied by the iteration count; other context types return null. The
 * result carries only a success flag, with no per-line-item entries.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinNumberOfProductsCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

public class OrderMinNumberOfProductsConditionEvaluator extends AbstractPromotionBaseConditionEvaluator implements PromotionBaseConditionEvaluator
{
    @Override
    public PromotionEvaluationResult evaluate(final Condition condition, final PromotionEvaluationObjects promotionEvaluationObjects,
                                              final int iterationCount, final PromotionEvaluationContext context, final boolean effectDiscountLevel)
    {
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, iterationCount, context);
            default:
                // do nothing
                break;
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(final Condition condition,
                                                              final PromotionEvaluationObjects promotionEvaluationObjects,
                                                              final int iterationCount, final PromotionEvaluationContext context)
    {
        // Starts unsuccessful, so only the comparison below can make it succeed.
        final PromotionEvaluationResult result = new PromotionEvaluationResult();
        result.setSuccessful(false);

        // The minimum scales with iterationCount, so each further application needs another full
        // set; for example, a minimum of 3 at iteration 2 needs a total quantity of at least 6.
        final Integer parameter = ((OrderMinNumberOfProductsCondition) context.getConditionDescriptorRegistry()
                        .getDescriptor(condition.getConditionDescriptorID()))
                        .getMinNumber(condition).intValue() * iterationCount;

        // Decides which product line items the container counts in the total quantity.
        final boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        // compare the required number with the total quantity of the line items
        if (parameter.intValue() <= promotionEvaluationObjects.getPromotionLineItemContainer().getTotalQuantity(overrideApplicationExclusion))
        {
            // Reached by equality too: a total quantity of exactly the scaled minimum succeeds.
            result.setSuccessful(true);
        }
        return result;
    }

}
