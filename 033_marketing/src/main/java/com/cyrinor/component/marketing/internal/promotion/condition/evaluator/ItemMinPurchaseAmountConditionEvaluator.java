/*
 * Decides, for basket evaluations only, whether the purchase amounts of the matching product line
 * items add up to a minimum amount scaled by the iteration count. evaluate returns null for any
 * other context type. evaluateBasketCondition sums either plain or discounted purchase amounts
 * depending on effectDiscountLevel, compares the total with the threshold, and then adjusts
 * condition IDs on the container's line items. It reports no succeeded conditions, so its effects
 * are the success flag, the removal conditions it lists, and the condition IDs it adds or removes.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemMinPurchaseAmountCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.math.BigDecimal;
import java.util.Iterator;

public class ItemMinPurchaseAmountConditionEvaluator
                extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * Only BASKET contexts are evaluated; any other context type yields null instead of a failed
     * result.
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
     * The threshold applies to the total across all matching items, not to each item separately.
     */
    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              int iterationCount,
                                                              PromotionEvaluationContext context, String filterConditionID,
                                                              boolean filterConditionMandatory,
                                                              boolean effectDiscountLevel)
    {
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        boolean result = false;
        // Double.MAX_VALUE stays when no minimum amount is configured, so no total can reach it
        // and the result is false.
        Double parameter = Double.MAX_VALUE;
        // The cast requires the registry to map this descriptor ID to an
        // ItemMinPurchaseAmountCondition.
        Money minPurchaseAmount = ((ItemMinPurchaseAmountCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getMinPurchaseAmount(condition);
        if(null != minPurchaseAmount)
        {
            // Scaling happens in BigDecimal before conversion to double: a minimum of 50.00 with
            // iterationCount 3 becomes 150.0.
            parameter = minPurchaseAmount.getValue().multiply(BigDecimal.valueOf(iterationCount)).doubleValue();
        }
        String filterID = filterConditionID;
        if(null == filterID)
        {
            // Without a filter condition the condition's UUID is used for tagging.
            filterID = condition.getUUID();
        }
        boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        if(promotionEvaluationObjects.getPromotionLineItemContainer() != null && promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(overrideApplicationExclusion) > 0)
        {
            // The total stays in BigDecimal while summing and is converted to double only for the
            // comparison.
            BigDecimal totalAmount = BigDecimal.ZERO;
            Iterator<PromotionProductLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
            PromotionProductLineItem ppli;
            while(i.hasNext())
            {
                ppli = i.next();
                // Unfiltered runs add every item; filtered runs only items already carrying the
                // filter condition ID.
                if(filterConditionID == null || ppli.getConditionIDs().contains(filterConditionID))
                {
                    // effectDiscountLevel selects the discounted purchase amount instead of the
                    // plain one, and both are requested for the filter condition ID.
                    if(!effectDiscountLevel)
                    {
                        totalAmount = totalAmount.add(ppli.getPurchaseAmount(filterConditionID).getValue());
                    }
                    else
                    {
                        totalAmount = totalAmount.add(ppli.getDiscountedPurchaseAmount(filterConditionID).getValue());
                    }
                }
            }
            // Example: line amounts 60.00 and 95.00 sum to 155.00, which meets a scaled threshold
            // of 150.0.
            if(parameter <= totalAmount.doubleValue())
            {
                result = true;
                // Only an unfiltered run tags items, and then every item the iterator returns
                // receives the UUID, because no per-item filter was applied.
                if(filterConditionID == null)
                {
                    i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
                    while(i.hasNext())
                    {
                        ppli = i.next();
                        ppli.addConditionID(filterID);
                    }
                }
            }
            else
            {
                // On failure only a filtered run changes IDs: every item the iterator returns, not
                // only those carrying the filter ID, loses it when mandatory or is listed as a
                // removal condition otherwise.
                if(filterConditionID != null)
                {
                    i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
                    while(i.hasNext())
                    {
                        ppli = i.next();
                        if(filterConditionMandatory)
                            ppli.remConditionID(filterID);
                        else
                           promotionEvaluationResult.addRemovalCondition(ppli, filterID);
                    }
                }
            }
        }
        // A missing or empty container leaves result false.
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }
}
