/*
 * Checks, for basket evaluations only, which product line items fall under any of the shipping
 * method IDs configured on the condition. evaluate returns null for other context types.
 * evaluateBasketCondition tests each item against the filter and the shipping method IDs from the
 * condition's descriptor, then tags and reports matches under the filter ID. In a filtered run it
 * removes the filter ID from every non-matching item, or lists it for removal. The result succeeds
 * as soon as one item matches.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemShippingMethodCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Collection;
import java.util.Iterator;

public class ItemShippingMethodConditionEvaluator
                extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * Only BASKET contexts are evaluated; iterationCount and effectDiscountLevel play no part
     * here.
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
                result = evaluateBasketCondition(condition, promotionEvaluationObjects, context, filterConditionID, filterConditionMandatory);
                break;
        
            default:
                result = null;
                break;
        }
        
        return result;
    }

    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              PromotionEvaluationContext context, String filterConditionID,
                                                              boolean filterConditionMandatory)
    {
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        boolean result = false;
        String filterID = filterConditionID;
        // Without a filter condition the condition's UUID becomes the tagging and reporting ID.
        if(null == filterID)
        {
            filterID = condition.getUUID();
        }
        // The cast requires the registry to map this descriptor ID to an
        // ItemShippingMethodCondition; the collection is passed unchanged to each item's
        // isInShippingMethods check.
        Collection<String> parameter = ((ItemShippingMethodCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getShippingMethodIDs(condition);
        // The same flag drives the item count and the iterator, so both consider the same items.
        boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();        
        if(promotionEvaluationObjects.getPromotionLineItemContainer() != null && promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(overrideApplicationExclusion) > 0)
        {
            Iterator<PromotionProductLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
            PromotionProductLineItem ppli;
            while(i.hasNext())
            {
                ppli = i.next();
                // An item matches only if it passes the filter and isInShippingMethods returns
                // true for the configured IDs.
                if( (null == filterConditionID || ppli.getConditionIDs().contains(filterConditionID)) && ppli.isInShippingMethods(parameter))
                {
                    result = true;
                    // Items receive the UUID only in an unfiltered run, since filtered matches
                    // already carry the filter ID.
                    if(null == filterConditionID)
                    {
                        ppli.addConditionID(filterID);                        
                    }
                    promotionEvaluationResult.addSucceededCondition(ppli, filterID);                    
                }
                else
                {
                    // The else branch covers both items outside the filter and filtered items that
                    // fail the shipping method check; in an unfiltered run nothing is changed for
                    // them.
                    if(null != filterConditionID)
                    {
                        if(filterConditionMandatory)
                        {
                            ppli.remConditionID(filterID);                            
                        }
                        else
                        {
                            promotionEvaluationResult.addRemovalCondition(ppli, filterID);                            
                        }
                    }
                }
            }
        }
        // result stays false when the container is missing or empty or when no item matched.
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }
}
