/*
 * Decides, for basket evaluations only, whether the product line items picked out by a filter
 * condition together reach a minimum count, scaled by the iteration count. evaluate dispatches on
 * the context type and returns null for any type other than BASKET. evaluateBasketCondition reads
 * the minimum from the condition's descriptor and sums quantities over the matching line items. On
 * success it tags those items and reports them under the filter ID; on failure it strips the
 * filter condition ID or lists it for removal. The line item container is shared state, so
 * condition IDs added or removed here change what later filtered evaluations see.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemMinCountCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Iterator;

public class ItemMinCountConditionEvaluator
                extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * Only BASKET contexts are evaluated, and every other context type yields null rather than an
     * unsuccessful result, so null must be read as not applicable; effectDiscountLevel plays no
     * part in this evaluator.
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
                result = evaluateBasketCondition(condition, promotionEvaluationObjects, iterationCount, context, filterConditionID, filterConditionMandatory);
                break;
        
            default:
                result = null;
                break;
        }
        
        return result;
    }

    /**
     * The success flag ends up true only when the container exists, holds at least one item under
     * the current exclusion setting, and the summed quantity meets the scaled minimum.
     */
    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              int iterationCount,
                                                              PromotionEvaluationContext context, String filterConditionID,
                                                              boolean filterConditionMandatory)
    {
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        boolean result = false;
        // The minimum is multiplied by iterationCount, so a minimum of 3 with iterationCount 2
        // needs a summed quantity of at least 6; the cast throws ClassCastException unless the
        // registry maps this descriptor ID to an ItemMinCountCondition.
        Integer parameter = ((ItemMinCountCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getMinCount(condition) * iterationCount;
        String filterID = filterConditionID;
        // Without a filter condition, the condition's own UUID becomes the ID under which items
        // are tagged and reported.
        if(null == filterID)
        {
            filterID = condition.getUUID();
        }
        // The same flag drives the item count check and every iterator below, so each pass sees
        // the same set of items.
        boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        if(promotionEvaluationObjects.getPromotionLineItemContainer() != null && promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(overrideApplicationExclusion) > 0)
        {
            int sum = 0;
            Iterator<PromotionProductLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
            PromotionProductLineItem ppli;
            while(i.hasNext())
            {
                ppli = i.next();
                // With no filter every item counts; with a filter, only items already carrying
                // that filter condition ID contribute.
                if(filterConditionID == null || ppli.getConditionIDs().contains(filterConditionID))
                {
                    sum += ppli.getQuantity(filterConditionID);
                }
            }
            // Example: matching items with quantities 2 and 5 give a sum of 7, which meets a
            // scaled minimum of 6.
            if(parameter <= sum)
            {
                result = true;
                // Records the scaled minimum, not the full sum, as the quantity mapped to the
                // filter ID in the container.
                promotionEvaluationObjects.getPromotionLineItemContainer().addConditionIDQuantityMapping(filterID, parameter);
                // A fresh iterator is needed because the summing loop has already exhausted the
                // first one.
                i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
                while(i.hasNext())
                {
                    ppli = i.next();
                    // Only an unfiltered run adds the UUID to items, so a filtered run never
                    // introduces new condition IDs.
                    if(filterConditionID == null)
                    {
                        ppli.addConditionID(filterID);
                    }
                    if(filterConditionID == null || ppli.getConditionIDs().contains(filterConditionID))
                        promotionEvaluationResult.addSucceededCondition(ppli, filterID);
                }          
            }
            else
            {
                // On failure, items carrying the filter condition ID either lose it at once when
                // the filter is mandatory or are listed on the result as removal conditions.
                i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
                while(i.hasNext())
                {
                    ppli = i.next();
                    if(ppli.getConditionIDs().contains(filterConditionID))
                    {
                        if(filterConditionMandatory)
                            ppli.remConditionID(filterConditionID);
                        else
                            promotionEvaluationResult.addRemovalCondition(ppli, filterConditionID);
                    } 
                }
            }
        }
        // A result object is returned even when the container is missing or empty, with success
        // left false.
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }
}
