/*
 * Supplies the two older filter evaluate overloads on top of the seven-argument form, so a filter
 * evaluator only has to implement that one form.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;

/**
 * The abstract base implementation for all PromotionFilterConditionEvaluators
 * 
 */
@Deprecated
public abstract class AbstractPromotionFilterConditionEvaluator implements PromotionFilterConditionEvaluator
{
    /**
     * This overload, which has no filter condition ID, returns null for every input and never
     * reaches the subclass's evaluation.
     */
    @Override
    @Deprecated
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              boolean effectDiscountLevel)
    {
        return null;
    }

    @Override
    @Deprecated
    public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              String filterConditionID, boolean effectDiscountLevel)
    {
        // Forwards to the seven-argument overload and passes true for the extra flag. The item
        // inclusions and exclusions evaluator treats that flag as filterConditionMandatory, so
        // tagged line items that do not match lose their tag at once instead of being recorded for
        // removal.
        return evaluate(condition, promotionEvaluationObjects, iterationCount, context, filterConditionID, true,
                        effectDiscountLevel);
    }
}
