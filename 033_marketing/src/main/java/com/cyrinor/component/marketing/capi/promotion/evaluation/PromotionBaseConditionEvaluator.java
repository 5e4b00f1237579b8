package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.foundation.capi.condition.Condition;

/**
 * Interface that may be implemented if the expansion of a base promotion giving a rebate is needed.
 */
public interface PromotionBaseConditionEvaluator extends PromotionConditionEvaluator
{
    /**
     * Redeclares the deprecated boolean-only form for base promotions giving a rebate.
     */
    @Override
    PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects evaluationObjects,
                    int conditionCount, PromotionEvaluationContext ctx, boolean aIsTemplateEvaluation);
}
