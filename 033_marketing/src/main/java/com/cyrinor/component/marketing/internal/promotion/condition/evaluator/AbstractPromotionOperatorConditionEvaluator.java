package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionOperatorConditionEvaluator;

/**
 * The abstract base implementation for all PromotionOperatorConditionEvaluators
 * 
 */

@Deprecated
public abstract class AbstractPromotionOperatorConditionEvaluator implements PromotionOperatorConditionEvaluator
{

    /**
     * Evaluates the external conditions for the given scope
     * 
     * @param condition
     *            <code>Condition</code> the condition to evaluate
     * @param evaluationObjects the evaluation objects
     * @param iterationCount
     *            <code>int</code> the required iterations of this condition
     * @param context
     *            <code>PromotionEvaluationContext</code> the promotion evaluation context
     * @param effectDiscountLevel
     *            <code>boolean</code> should the discount levels be marked as effected
     * @return <code>PromotionEvaluationResult</code> the result of the evaluation
     */

    @Override
    @Deprecated
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects evaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              boolean effectDiscountLevel)
    {
        // Deprecated default that returns null whatever the condition, objects or iteration count
        // are. An operator evaluator must override the overload it is called through to produce a
        // result.
        return null;
    }

    /**
     * Evaluates the external conditions for the given scope
     * 
     * @param condition
     *            <code>Condition</code> the condition to evaluate
     * @param evaluationObjects the evaluation objects
     * @param iterationCount
     *            <code>int</code> the required iterations of this condition
     * @param context
     *            <code>PromotionEvaluationContext</code> the promotion evaluation context
     * @param operatorConditionID
     *            <code>String</code> the ID of the operator condition instance
     * @param effectDiscountLevel
     *            <code>boolean</code> should the discount levels be marked as effected
     * @return <code>PromotionEvaluationResult</code> the result of the evaluation
     */
    @Override
    @Deprecated
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects evaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              String operatorConditionID, boolean effectDiscountLevel)
    {
        // This overload does not delegate to the one without an ID. It also returns null, so each
        // overload needs its own override.
        return null;
    }
}
