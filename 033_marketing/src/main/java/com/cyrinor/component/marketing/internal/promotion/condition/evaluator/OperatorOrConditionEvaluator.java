/*
 * Evaluates an OR operator: the result is successful if any evaluated subcondition succeeds, and
 * null if every subcondition returned null. Each subcondition is evaluated against the same copy
 * of the incoming condition map. The succeeded and removal entries that each subcondition records
 * for product and shipping line items are merged into one result. After all subconditions have
 * run, a pending removal of an ID from a line item is applied only if no subcondition recorded
 * that same ID as succeeded for that item, so one branch cannot undo another branch's match.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ConditionMap;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionOperatorConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;

import java.util.Iterator;
import java.util.Set;

public class OperatorOrConditionEvaluator extends AbstractPromotionOperatorConditionEvaluator implements PromotionOperatorConditionEvaluator
{
    @Override
    public PromotionEvaluationResult evaluate(final Condition condition, final PromotionEvaluationObjects promotionEvaluationObjects,
                                              final int iterationCount, final PromotionEvaluationContext context,
                                              final ConditionMap conditions, final boolean effectDiscountLevel)
    {
        final PromotionEvaluationResult result = new PromotionEvaluationResult();
        // Starts unsuccessful; any single successful subcondition sets it to true, and later
        // failures never set it back.
        result.setSuccessful(false);
        boolean subConditionEvaluated = false;
        // Unlike the AND evaluator, no UUIDs are added to this copy, so every subcondition sees
        // exactly the entries the caller passed.
        final ConditionMap mapOrConditions = new ConditionMap();
        if (conditions != null)
        {
            mapOrConditions.copyEntries(conditions);
        }
        // we iterate through the sub conditions
        for (final Condition subCondition : condition.getSortedSubConditions())
        {
            final PromotionConditionDescriptor desc = (PromotionConditionDescriptor) context.getConditionDescriptorRegistry()
                            .getDescriptor(subCondition.getConditionDescriptorID());
            // we evaluate condition
            final PromotionEvaluationResult subConditionResult = PromotionEvaluationHelper.evaluateCondition(desc, subCondition,
                            promotionEvaluationObjects, iterationCount, context, mapOrConditions, false, effectDiscountLevel);
            // we only consider evaluated subconditions
            if (subConditionResult != null)
            {
                // Set for any non-null result, successful or not; it decides whether the result or
                // null is returned at the end.
                subConditionEvaluated = true;
                if (subConditionResult.isSuccessful())
                {
                    result.setSuccessful(true);
                }

                final boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
                // we take over the removal and succeeded conditions
                final PromotionLineItemContainer promoLIC = promotionEvaluationObjects.getPromotionLineItemContainer();
                // Without a line item container there is nothing to merge, but the success flag
                // set above still counts.
                if (promoLIC != null)
                {
                    // Product line items are iterated with the exclusion override and shipping
                    // line items below without it, matching the two iterator methods the container
                    // offers.
                    Iterator<PromotionProductLineItem> i = promoLIC.createPromotionProductLineItemIterator(overrideApplicationExclusion);
                    while (i.hasNext())
                    {
                        final PromotionProductLineItem ppli = i.next();
                        // we take over succeeded conditions
                        final Set<String> succeededConditions = subConditionResult.getSucceededCondition(ppli);
                        if (succeededConditions != null)
                        {
                            // Added to whatever earlier subconditions recorded for the same item,
                            // so the sets accumulate across branches.
                            result.addSucceededConditions(ppli, succeededConditions);
                        }
                        // we take over removal conditions
                        final Set<String> removalConditions = subConditionResult.getRemovalConditions(ppli);
                        if (removalConditions != null)
                        {
                            result.addRemovalConditions(ppli, removalConditions);
                        }
                    }
                    // The same merge for shipping line items, which the order shipping method and
                    // region filters write their entries to.
                    final Iterator<PromotionShippingLineItem> i1 = promoLIC.createPromotionShippingLineItemIterator();
                    while (i1.hasNext())
                    {
                        final PromotionShippingLineItem psli = i1.next();
                        // we take over succeeded conditions
                        final Set<String> succeededConditions = subConditionResult.getSucceededCondition(psli);
                        if (succeededConditions != null)
                        {
                            result.addSucceededConditions(psli, succeededConditions);
                        }
                        // we take over removal conditions
                        final Set<String> removalConditions = subConditionResult.getRemovalConditions(psli);
                        if (removalConditions != null)
                        {
                            result.addRemovalConditions(psli, removalConditions);
                        }
                    }
                }
            }
        }
        // difficult case : we have to evaluate a possible removal.
        // a removal should be done only if the counter-part is not already in the succeeded map
        final boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();

        // Removals are applied only after every branch has run, so each one is checked against
        // successes from all branches; for example, if one branch records ID x for removal on an
        // item and another records x as succeeded on it, x stays on the item.
        final PromotionLineItemContainer promoLIC = promotionEvaluationObjects.getPromotionLineItemContainer();
        if (promoLIC != null)
        {
            Iterator<PromotionProductLineItem> i = promoLIC.createPromotionProductLineItemIterator(overrideApplicationExclusion);
            while (i.hasNext())
            {
                final PromotionProductLineItem ppli = i.next();
                final Set<String> removalConditions = result.getRemovalConditions(ppli);
                final Set<String> succeededConditions = result.getSucceededCondition(ppli);
                // Entries in the removal set that are also in the succeeded set are skipped, and
                // the rest are removed from the item.
                if (removalConditions != null)
                {
                    final Iterator<String> iterator = removalConditions.iterator();
                    while (iterator.hasNext())
                    {
                        final String remCond = iterator.next();
                        // A missing succeeded set means no branch matched this item, so every
                        // recorded removal applies.
                        if ((succeededConditions == null) || !succeededConditions.contains(remCond))
                        {
                            ppli.remConditionID(remCond);
                        }
                    }
                }
            }
            final Iterator<PromotionShippingLineItem> i1 = promoLIC.createPromotionShippingLineItemIterator();
            while (i1.hasNext())
            {
                final PromotionShippingLineItem psli = i1.next();
                final Set<String> removalConditions = result.getRemovalConditions(psli);
                final Set<String> succeededConditions = result.getSucceededCondition(psli);
                if (removalConditions != null)
                {
                    final Iterator<String> iterator = removalConditions.iterator();
                    while (iterator.hasNext())
                    {
                        final String remCond = iterator.next();
                        if ((succeededConditions == null) || !succeededConditions.contains(remCond))
                        {
                            // Shipping line items drop the ID from their condition ID set
                            // directly, since remConditionID is used only for product line items
                            // here.
                            psli.getConditionIDs().remove(remCond);
                        }
                    }
                }
            }
        }

        // Returned even when unsuccessful, as long as some subcondition produced a result; null
        // tells the caller that none applied to this context.
        if (subConditionEvaluated)
        {
            return result;
        }
        return null;
    }

}
