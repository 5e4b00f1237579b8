package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.foundation.capi.condition.Condition;

/**
 * Extends the interface PromotionConditionEvaluator with a method "evaluate" for operator conditions.
 * The result PromotionEvaluationResult contains status of condition evaluation and failed condition if not accepted.
 */
public interface PromotionOperatorConditionEvaluator extends PromotionConditionEvaluator
{
    /**
     * Evaluates an operator condition.
     *
     * @param condition              Operator condition to be evaluated.
     * @param conditionEvaluationObj The object with which the condition is going to be evaluated.
     * @param discountState          The position in the {@code PriceDiscountList}.
     * @param evaluationContext      The context in which the evaluation is performed.
     * @param conditionMap           The condition map.
     * @param pricingAmounts         True if pricing result should be considered, else false.
     * @return The result of the evaluation of {@code condition}
     */
    PromotionEvaluationResult evaluate(Condition condition,
                                       PromotionEvaluationObjects conditionEvaluationObj,
                                       int discountState,
                                       PromotionEvaluationContext evaluationContext,
                                       ConditionMap conditionMap,
                                       boolean pricingAmounts);
}
