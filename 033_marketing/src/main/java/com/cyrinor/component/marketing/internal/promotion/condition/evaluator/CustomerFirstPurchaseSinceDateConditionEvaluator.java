/*
 * Succeeds in a basket evaluation when the consumer is registered and reports a first purchase
 * since a date configured on the condition. The date is read from the descriptor that the
 * context's registry returns for the condition's descriptor ID, cast to the since date descriptor
 * type. Other context types return null, and the iteration count and discount level flag are not
 * used.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.CustomerFirstPurchaseSinceDateCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

import java.util.Date;

/**
 * The implementation for CustomerFirstPurchaseSinceDate promotion condition.
 */
public class CustomerFirstPurchaseSinceDateConditionEvaluator extends AbstractPromotionBaseConditionEvaluator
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
        // Any type other than BASKET, product detail included, yields null.
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, context);
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              PromotionEvaluationContext context)
    {
        // create result
        PromotionEvaluationResult evaluationResult = new PromotionEvaluationResult();

        // obtain the parameter value
        Date parameter = ((CustomerFirstPurchaseSinceDateCondition)context.getConditionDescriptorRegistry()
                        .getDescriptor(condition.getConditionDescriptorID())).getSinceDate(condition);

        // obtain user for the first purchase check
        PromotionConsumer promotionConsumer = promotionEvaluationObjects.getPromotionConsumer();

        // The since date is fetched before the registration check. The descriptor lookup and cast
        // therefore run even for unregistered consumers, and a descriptor of another type raises
        // ClassCastException. The date reaches isFirstPurchaseSinceDate without a null check, so a
        // condition with no date leaves its handling to the consumer.
        evaluationResult.setSuccessful(promotionConsumer.isRegisteredConsumer() && promotionConsumer
                        .isFirstPurchaseSinceDate(parameter));

        // A fresh result is returned on each call, with only its success flag set.
        return evaluationResult;
    }
}
