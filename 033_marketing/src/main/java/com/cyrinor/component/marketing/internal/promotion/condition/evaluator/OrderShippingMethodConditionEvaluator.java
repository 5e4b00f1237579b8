/*
 * Filters shipping line items, in basket evaluation, by whether their shipping method is among a
 * condition's configured method IDs; other context types return null. Matching items are tagged
 * with the filter ID and recorded as succeeded. With an enclosing filter ID, only items already
 * carrying that ID can match. Each non-matching item either loses the ID at once when the filter
 * is mandatory or is recorded for removal in the result, whether or not an enclosing filter ID was
 * given.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderShippingMethodCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;

import java.util.Collection;
import java.util.Iterator;

public class OrderShippingMethodConditionEvaluator extends AbstractPromotionFilterConditionEvaluator implements PromotionFilterConditionEvaluator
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
        // Falls back to the condition's UUID when no enclosing filter supplies an ID.
        String filterID = filterConditionID;
        if (null == filterID)
        {
            filterID = condition.getUUID();
        }
        final PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();

        boolean result = false;

        // The registered descriptor is cast to the shipping method type; the returned collection
        // is used only for contains lookups against each item's method.
        final Collection<String> parameter = ((OrderShippingMethodCondition) context.getConditionDescriptorRegistry()
                        .getDescriptor(condition.getConditionDescriptorID()))
                        .getShippingMethodIDs(condition);

        // check for each shipping line item if its shipping method is one of the configured ones
        if ((promotionEvaluationObjects.getPromotionLineItemContainer() != null)
                        && (promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionShippingLineItemCount() > 0))
        {

            // Reached only with a container holding at least one shipping line item; otherwise the
            // result stays unsuccessful.
            final Iterator<PromotionShippingLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer()
                            .createPromotionShippingLineItemIterator();
            while (i.hasNext())
            {
                final PromotionShippingLineItem psli = i.next();

                // With no enclosing filter ID, every shipping line item is a candidate; otherwise
                // it must already carry the ID.
                if (((null == filterConditionID) || psli.getConditionIDs().contains(filterID))
                                && parameter.contains(psli.getMethod()))
                {
                    result = true;
                    // Added both for a standalone filter and under an enclosing filter, where the
                    // item already carries the ID.
                    psli.addConditionID(filterID);
                    promotionEvaluationResult.addSucceededCondition(psli, filterID);
                }
                else
                {
                    // Runs for every non-matching item, including items that were never tagged
                    // because no enclosing filter ID was given.
                    if (filterConditionMandatory)
                    {
                        psli.getConditionIDs().remove(filterID);
                    }
                    else
                    {
                        // An optional filter defers the removal, so an OR evaluator can keep the
                        // ID if a sibling subcondition succeeded on this item.
                        promotionEvaluationResult.addRemovalCondition(psli, filterID);
                    }

                }

            }
        }
        // True once at least one shipping line item matched.
        promotionEvaluationResult.setSuccessful(result);

        return promotionEvaluationResult;
    }
}
