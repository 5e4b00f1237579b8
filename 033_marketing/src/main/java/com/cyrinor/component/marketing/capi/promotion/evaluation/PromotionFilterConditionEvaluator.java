package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.foundation.capi.condition.Condition;

/**
 * Adds a flag to the keyed evaluate that tells whether global restrictions are checked too.
 */
public interface PromotionFilterConditionEvaluator extends PromotionConditionEvaluator
{
    /**
     * This method evaluates if the given promotion should be "applied" to the given promotion object.
     * 
     * @param condition
     *            The condition to be evaluated.
     * @param evaluationObjects
     *            An object containing the different objects needed for the promotion evaluation.
     * @param ordering
     *            An ordering number of the given condition (for debugging)
     * @param ctx
     *            Optional attributes describing data needed for the given evaluation context.
     * @param aConditionKey
     *            Key for the type of the condition to look up the corresponding evaluator.
     * @param aIsTemplateEvaluation
     *            The indicator containing the information if the given evaluation has been triggered for a restriction
     *            check of a template promotion or of a base promotion.
     * @return the result of the evaluation ! = null.
     */
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects evaluationObjects,
                    int ordering, PromotionEvaluationContext ctx, String aConditionKey, boolean aIsTemplateEvaluation,
                    boolean evaluateGlobalRestrictions);
}
