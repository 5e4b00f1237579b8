/*
 * Succeeds in a basket evaluation when the consumer in the evaluation objects is registered and is
 * making a first purchase. The condition, the iteration count and the discount level flag are not
 * read.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

/**
 * The implementation for CustomerFirstPurchase promotion condition.
 */
public class CustomerFirstPurchaseConditionEvaluator extends AbstractPromotionBaseConditionEvaluator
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
        // Only the basket context is handled; every other context type returns null instead of a
        // failed result.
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

        // The && short-circuits, so isFirstPurchase is never asked for an unregistered consumer,
        // and an unregistered consumer always fails. The consumer is used without a null check, so
        // the evaluation objects must supply one; a new result is built on every call.
        evaluationResult.setSuccessful(promotionConsumer.isRegisteredConsumer() && promotionConsumer.isFirstPurchase());

        return evaluationResult;
    }
}
