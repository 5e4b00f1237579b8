/*
 * Gives base condition evaluators a deprecated evaluate overload that takes a condition ID, so a
 * subclass only has to implement the five-argument form declared by the interface.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

/**
 * The abstract base implementation for all BaseConditionEvaluators
 * 
 */
@Deprecated
public abstract class AbstractPromotionBaseConditionEvaluator implements PromotionBaseConditionEvaluator
{
    /**
     * This overload ignores all of its arguments and returns null. The base evaluators in this
     * package override only the five-argument form, so a call that reaches this overload gets no
     * result.
     */
    @Override
    @Deprecated
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context, String conditionID,
                                              boolean effectDiscountLevel)
    {
        return null;
    }
}
