/*
 * Succeeds in a basket evaluation when the consumer is registered and reports a first purchase for
 * the month of the evaluation date taken from the evaluation objects. The condition's own
 * settings, the iteration count and the discount level flag are not used, and other context types
 * return null.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

/**
 * The implementation for CustomerFirstPurchasePerMonth promotion condition.
 */
public class CustomerFirstPurchasePerMonthConditionEvaluator extends AbstractPromotionBaseConditionEvaluator
                implements PromotionBaseConditionEvaluator
{
    /**
     * This implementation evaluates only conditions whose scope is the promotion evaluation context type BASKET.
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator#evaluate
     *      (com.cyrinor.component.foundation.capi.condition.Condition,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects, int,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext, boolean)
     */
    @Override
    public PromotionEvaluationResult evaluate(Condition condition,
                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              boolean effectDiscountLevel)
    {
        // Only BASKET dispatches; product detail and every other type fall through to null.
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(promotionEvaluationObjects);
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(PromotionEvaluationObjects promotionEvaluationObjects)
    {
        // create result
        PromotionEvaluationResult evaluationResult = new PromotionEvaluationResult();

        // obtain user for the first purchase check
        PromotionConsumer promotionConsumer = promotionEvaluationObjects.getPromotionConsumer();

        // The registration check runs first and short-circuits, so the per month check runs only
        // for registered consumers. The evaluation date is passed through without a null check, so
        // how a null date is handled is left to the consumer. The consumer itself must be
        // non-null, since it is dereferenced directly.
        evaluationResult.setSuccessful(promotionConsumer.isRegisteredConsumer() && promotionConsumer
                        .isFirstPurchasePerMonth(promotionEvaluationObjects.getEvaluationDate()));

        return evaluationResult;
    }
}
