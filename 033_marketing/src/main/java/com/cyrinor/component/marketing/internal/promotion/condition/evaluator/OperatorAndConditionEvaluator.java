/*
 * Evaluates an AND operator over a condition's sorted subconditions and fails on the first
 * subcondition whose result is unsuccessful. Filter subconditions run in a first pass and base
 * subconditions in a second, so base conditions are evaluated after the filters have tagged or
 * untagged line items. A private copy of the incoming condition map is extended with the UUID of
 * the first evaluated subcondition per descriptor type and is handed to each later subcondition.
 * Subconditions that return null are skipped and do not affect the outcome.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ConditionMap;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionOperatorConditionEvaluator;

public class OperatorAndConditionEvaluator extends AbstractPromotionOperatorConditionEvaluator implements PromotionOperatorConditionEvaluator
{
    @Override
    public PromotionEvaluationResult evaluate(final Condition condition, final PromotionEvaluationObjects promotionEvaluationObjects,
                                              final int iterationCount, final PromotionEvaluationContext context,
                                              final ConditionMap conditions, final boolean effectDiscountLevel)
    {
        // Starts successful, so an AND with no subconditions, or with only subconditions that
        // returned null, succeeds, apart from the product detail case at the end.
        final PromotionEvaluationResult result = new PromotionEvaluationResult();
        result.setSuccessful(true);
        // A copy, so UUIDs added here reach only this operator's subconditions and not the map the
        // caller passed in.
        final ConditionMap mapAndConditions = new ConditionMap();
        if (conditions != null)
        {
            mapAndConditions.copyEntries(conditions);
        }

        // tracks whether a filter subcondition was evaluated successfully
        boolean subConditionEvaluated = false;

        // first we evaluate the filter subconditions
        for (final Condition subCondition : condition.getSortedSubConditions())
        {
            // Each subcondition's registered descriptor is cast to the promotion descriptor type
            // to find out whether it is a filter.
            final PromotionConditionDescriptor desc = (PromotionConditionDescriptor) context.getConditionDescriptorRegistry()
                            .getDescriptor(subCondition.getConditionDescriptorID());

            // check for filter conditions
            if (desc.isFilterCondition())
            {
                final PromotionEvaluationResult subConditionResult = PromotionEvaluationHelper.evaluateCondition(desc, subCondition,
                                promotionEvaluationObjects, iterationCount, context, mapAndConditions, effectDiscountLevel);
                // A null result means the subcondition did not apply to this context type, so it
                // neither fails the AND nor enters the map.
                if (subConditionResult != null)
                {
                    // after subcondition evaluation we extend the condition map to provide
                    // the sub conditions to the subsequent subcondition
                    if (!mapAndConditions.existsConditionForType(desc.getType()))
                    {
                        // Only the first UUID per descriptor type is recorded; a later
                        // subcondition of the same type leaves the entry unchanged.
                        mapAndConditions.addConditionUUID(desc.getType(), subCondition.getUUID());
                    }
                    if (subConditionResult.isSuccessful())
                    {
                        // Only filter successes are tracked; base successes never set this flag.
                        subConditionEvaluated = true;
                    }
                    else
                    {
                        // one subcondition was not fulfilled and therefore we could exit now
                        result.setSuccessful(false);
                        return result;
                    }
                }
            }
        }

        // second we evaluate the base sub conditions
        for (final Condition subCondition : condition.getSortedSubConditions())
        {
            final PromotionConditionDescriptor desc = (PromotionConditionDescriptor) context.getConditionDescriptorRegistry()
                            .getDescriptor(subCondition.getConditionDescriptorID());

            // check for base conditions
            if (!desc.isFilterCondition())
            {
                // Descriptors are looked up again because the first loop keeps no per-subcondition
                // state.
                final PromotionEvaluationResult subConditionResult = PromotionEvaluationHelper.evaluateCondition(desc, subCondition,
                                promotionEvaluationObjects, iterationCount, context, mapAndConditions, effectDiscountLevel);
                if (subConditionResult != null)
                {
                    // after subcondition evaluation we extend the condition map to provide
                    // the sub conditions to the subsequent subcondition
                    if (!mapAndConditions.existsConditionForType(desc.getType()))
                    {
                        mapAndConditions.addConditionUUID(desc.getType(), subCondition.getUUID());
                    }
                    if (!subConditionResult.isSuccessful())
                    {
                        // one subcondition was not fulfilled and therefore we could exit now
                        result.setSuccessful(false);
                        return result;
                    }
                }
            }
        }

        // In a product detail context, an AND without any successful filter subcondition returns
        // null, so the caller treats it as not evaluated; for example, an AND whose base
        // subconditions all succeed yields null here but a successful result in a basket.
        if (context.getType().equals(PromotionEvaluationContext.ContextType.PRODUCTDETAIL) && !subConditionEvaluated)
        {
            return null;
        }

        return result;
    }

}
