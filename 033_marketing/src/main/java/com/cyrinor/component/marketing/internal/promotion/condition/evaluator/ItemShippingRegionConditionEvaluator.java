/*
 * Decides, for basket evaluation only, whether product line items ship into any of a condition's
 * configured shipping regions, and tags the items that match with a filter ID. evaluate dispatches
 * on the context type and returns null for every other context type. When no enclosing filter ID
 * is passed, the condition's own UUID becomes the ID and matching items are tagged with it. When
 * one is passed, only items that already carry it can match, and each non-matching item either
 * loses the ID at once or is reported for removal in the result.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemShippingRegionCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Collection;
import java.util.Iterator;

public class ItemShippingRegionConditionEvaluator extends AbstractPromotionFilterConditionEvaluator implements PromotionFilterConditionEvaluator
{
    @Override
    public PromotionEvaluationResult evaluate(final Condition condition, final PromotionEvaluationObjects promotionEvaluationObjects,
                                              final int iterationCount, final PromotionEvaluationContext context,
                                              final String filterConditionID, final boolean filterConditionMandatory,
                                              final boolean effectDiscountLevel)
    {
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, context, filterConditionID, filterConditionMandatory);
            default:
                // do nothing
                break;
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(final Condition condition,
                                                              final PromotionEvaluationObjects promotionEvaluationObjects,
                                                              final PromotionEvaluationContext context,
                                                              final String filterConditionID, final boolean filterConditionMandatory)
    {

        // Collects per-line-item succeeded and removal entries for the caller to merge; its
        // successful flag is set only once, after the loop.
        final PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        boolean result = false;

        // With no enclosing filter, the condition's own UUID is the ID that marks which items this
        // filter selected; for example, a null argument makes getUUID() the ID used below.
        String filterID = filterConditionID;
        if (null == filterID)
        {
            filterID = condition.getUUID();
        }

        // The descriptor registered under this condition's descriptor ID is cast to the item
        // shipping region type, and its region IDs are the set each item is tested against.
        final Collection<String> parameter = ((ItemShippingRegionCondition) context.getConditionDescriptorRegistry()
                        .getDescriptor(condition.getConditionDescriptorID()))
                        .getShippingRegionIDs(condition);

        // Passed to both the count and the iterator, so the emptiness check and the loop are taken
        // over the same selection of product line items.
        final boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        // check for each line item if it is shipped into one of the shipping regions
        if ((promotionEvaluationObjects.getPromotionLineItemContainer() != null)
                        && (promotionEvaluationObjects.getPromotionLineItemContainer()
                                        .getPromotionProductLineItemCount(overrideApplicationExclusion) > 0))
        {
            final Iterator<PromotionProductLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer()
                            .createPromotionProductLineItemIterator(overrideApplicationExclusion);
            while (i.hasNext())
            {
                final PromotionProductLineItem ppli = i.next();
                // An item matches if it ships into one of the regions and, when an enclosing
                // filter ID was given, still carries that ID; with no filter ID every item is a
                // candidate.
                if (((null == filterConditionID) || ppli.getConditionIDs().contains(filterID))
                                && ppli.isInShippingRegions(parameter))
                {
                    result = true;
                    if (null == filterConditionID)
                    {
                        // Only a standalone filter tags items with its own UUID; under an
                        // enclosing filter the match test above already required the item to carry
                        // the ID.
                        ppli.addConditionID(filterID);
                    }
                    promotionEvaluationResult.addSucceededCondition(ppli, filterID);
                }
                else
                {
                    // Without an enclosing filter ID no item was tagged beforehand, so a
                    // non-matching item needs no removal step.
                    if (null != filterConditionID)
                    {
                        if (filterConditionMandatory)
                        {
                            // remove condition
                            ppli.remConditionID(filterID);
                        }
                        else
                        {
                            // An optional filter defers the removal to the caller, which can weigh
                            // it against succeeded entries from sibling conditions before dropping
                            // the ID.
                            promotionEvaluationResult.addRemovalCondition(ppli, filterID);
                        }
                    }
                }
            }
        }

        // True once at least one item matched; a null or empty container still yields a non-null,
        // unsuccessful result.
        promotionEvaluationResult.setSuccessful(result);

        return promotionEvaluationResult;
    }

}
