/*
 * Checks, for basket evaluations only, whether individual product line items each reach a minimum
 * quantity scaled by the iteration count. evaluate returns null for other context types.
 * evaluateBasketCondition judges every matching line item on its own. Items that qualify are
 * tagged and reported as succeeded under the filter ID, and filtered items that fall short lose
 * the filter ID or are listed for removal. One qualifying item is enough to make the result
 * successful.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemMinQuantityCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Iterator;

public class ItemMinQuantityConditionEvaluator
                extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * Only BASKET contexts are evaluated; null signals any other context type.
     */
    @Override
    public PromotionEvaluationResult evaluate(Condition condition,
                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount,
                                              PromotionEvaluationContext context,
                                              String filterConditionID,
                                              boolean filterConditionMandatory,
                                              boolean effectDiscountLevel)
    {
        PromotionEvaluationResult result = null;
        switch (context.getType())
        {
            case BASKET:
                result = evaluateBasketCondition(condition, promotionEvaluationObjects, iterationCount, context, filterConditionID, filterConditionMandatory, effectDiscountLevel);
                break;
        
            default:
                result = null;
                break;
        }
        
        return result;
    }

    /**
     * The result starts unsuccessful and is switched to true by the first qualifying item, so a
     * missing minimum, missing container or empty container all yield false.
     */
    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              int iterationCount,
                                                              PromotionEvaluationContext context, String filterConditionID,
                                                              boolean filterConditionMandatory,
                                                              boolean effectDiscountLevel)
    {
        PromotionEvaluationResult result = new PromotionEvaluationResult();
        result.setSuccessful(false);

        // The cast requires the registry to map this descriptor ID to an ItemMinQuantityCondition.
        Integer minQuantity = ((ItemMinQuantityCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getMinQuantity(condition);
        // Without a configured minimum nothing is evaluated and the failed result is returned
        // unchanged.
        if (minQuantity != null)
        {
            // Example: a minimum of 2 with iterationCount 3 gives a threshold of 6 that each line
            // item must reach by itself.
            Integer parameter = minQuantity.intValue() * iterationCount;
            String filterID;
            if (null == filterConditionID)
            {
                filterID = condition.getUUID();
            }
            else
            {
                filterID = filterConditionID;
            }
            // The same exclusion flag drives the item count and the iterator, so both see the same
            // items.
            boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
            PromotionLineItemContainer promoLIC = promotionEvaluationObjects.getPromotionLineItemContainer();
            if (promoLIC != null && promoLIC.getPromotionProductLineItemCount(overrideApplicationExclusion) > 0)
            {
                Iterator<PromotionProductLineItem> i = promoLIC
                                .createPromotionProductLineItemIterator(overrideApplicationExclusion);
                PromotionProductLineItem ppli;
                while (i.hasNext())
                {
                    ppli = i.next();
                    // Computed once per item and reused for the filter check, the tagging decision
                    // and the removal decision.
                    boolean ppliContainsFilterConditionID = ppli.getConditionIDs().contains(filterConditionID);
                    if (null == filterConditionID || ppliContainsFilterConditionID)
                    {
                        // Quantities are compared per item, not summed: lines of 4 and 5 against a
                        // threshold of 6 both fail.
                        if (parameter <= ppli.getQuantity(filterConditionID))
                        {
                            result.setSuccessful(true);
                            // In a filtered run every item reaching this point already carries the
                            // ID, so only unfiltered runs add it.
                            if (!ppliContainsFilterConditionID)
                                ppli.addConditionID(filterID);
                            result.addSucceededCondition(ppli, filterID);
                        }
                        else
                        {
                            // Only items carrying the filter ID are changed on failure, and the
                            // mandatory flag decides between removing it at once and listing it as
                            // a removal condition.
                            if (ppliContainsFilterConditionID)
                            {
                                if (filterConditionMandatory)
                                {
                                    ppli.remConditionID(filterID);
                                }
                                else
                                {
                                    result.addRemovalCondition(ppli, filterID);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
