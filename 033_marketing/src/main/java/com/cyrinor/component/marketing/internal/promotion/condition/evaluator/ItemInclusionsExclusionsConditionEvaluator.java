/*
 * Evaluates an item inclusions and exclusions filter condition. For a basket it loads the included
 * and excluded product and category ID lists, then checks the first product of each line item with
 * the injected helper. It tags and counts the quantity of each matching line, and succeeds only
 * when a line matched and the summed quantity reaches the iteration count. Line items change as a
 * side effect: matches gain the condition ID, and tagged lines that do not match lose it or are
 * recorded for removal. For product detail it asks the product itself.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Collection;
import java.util.Iterator;

/**
 * The implementation for ItemInclusionsExclusions promotion condition.
 */
public class ItemInclusionsExclusionsConditionEvaluator extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * Filled by field injection triggered in the constructor; the basket path depends on it.
     */
    @Inject
    private InclusionsExclusionsEvaluator inclusionsExclusionsEvaluator;

    public ItemInclusionsExclusionsConditionEvaluator()
    {
        // Populates the @Inject field at construction time, so it is set before any evaluate call.
        NamingMgr.injectMembers(this);
    }

    /**
     * This implementation evaluates only conditions whose scope is the promotion evaluation context type BASKET or
     * PRODUCTDETAIL
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator#evaluate
     *      (com.cyrinor.component.foundation.capi.condition.Condition,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects, int,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext, java.lang.String,
     *      boolean, boolean);
     */
    @Override
    public PromotionEvaluationResult evaluate(Condition condition,
                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              String filterConditionID, boolean filterConditionMandatory,
                                              boolean effectDiscountLevel)
    {
        // Only basket and product detail contexts are handled; other types return null, and
        // neither path reads the discount level flag.
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, context, filterConditionID,
                                filterConditionMandatory, iterationCount);
            case PRODUCTDETAIL:
                return evaluateProductDetailCondition(condition, promotionEvaluationObjects, context);
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              PromotionEvaluationContext context,
                                                              String filterConditionID,
                                                              boolean filterConditionMandatory, int iterationCount)
    {
        // create result
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();

        boolean result = false;

        // The condition's UUID is used as the tag when no filter condition ID is given, so an
        // evaluation without one still marks the lines it matches.
        String filterID = filterConditionID;
        if (null == filterID)
        {
            filterID = condition.getUUID();
        }

        // obtain lists of excluded and included products
        Collection<String> includedProductsGroupList = Iterators
                        .createCollection(context.getRebateFilterGroupRepository().getProductIDsByConditionID(
                                        condition.getUUID(), false));
        // All four lists are keyed by the condition's UUID, not by filterID. The included lists
        // are requested with false and the excluded lists with true.
        Collection<String> excludedProductsGroupList = Iterators
                        .createCollection(context.getRebateFilterGroupRepository().getProductIDsByConditionID(
                                        condition.getUUID(), true));

        // obtain lists of excluded and included categories
        Collection<String> includedCategoriesGroupList = Iterators
                        .createCollection(context.getRebateFilterGroupRepository().getCategoryIDsByConditionID(
                                        condition.getUUID(), false));
        Collection<String> excludedCategoriesGroupList = Iterators
                        .createCollection(context.getRebateFilterGroupRepository().getCategoryIDsByConditionID(
                                        condition.getUUID(), true));

        // Sums the quantities of the matching lines, to be compared with iterationCount at the
        // end.
        int count = 0;

        // The rebate's application exclusion override flag drives both this count and the
        // iterator, so the lines counted here are the lines walked below. A missing container or
        // zero lines leaves result false.
        if ((null != promotionEvaluationObjects.getPromotionLineItemContainer())
                        && (promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(
                                        context.getRebate().isConditionOverrideApplicationExclusion()) > 0))
        {
            // Evaluate all product line items
            Iterator<PromotionProductLineItem> iterator = promotionEvaluationObjects.getPromotionLineItemContainer()
                            .createPromotionProductLineItemIterator(
                                            context.getRebate().isConditionOverrideApplicationExclusion());

            while (iterator.hasNext())
            {
                PromotionProductLineItem ppli = iterator.next();

                // With a filter condition ID, only lines already tagged with it are considered;
                // without one, every line is examined.
                if ((null != filterConditionID) && !ppli.getConditionIDs().contains(filterConditionID))
                {
                    continue;
                }

                // get the product from the line item
                if (inclusionsExclusionsEvaluator.evaluateInclusionsExclusions(ppli.getProducts().get(0),
                                includedProductsGroupList, excludedProductsGroupList, includedCategoriesGroupList,
                                excludedCategoriesGroupList))
                {
                    // Only the first product of the line is checked. With the helper
                    // implementation in this package, exclusion wins over inclusion, and empty
                    // inclusion lists match nothing.
                    result = true;

                    // mark the line item with this condition
                    if (null == filterConditionID)
                    {
                        // The line is tagged before its quantity is read under that ID. The tag
                        // stays even if the final count check fails.
                        ppli.addConditionID(filterID);
                        count += ppli.getQuantity(filterID);
                    }
                    else
                    {
                        count += ppli.getQuantity(filterConditionID);
                    }
                    // The success is recorded under filterID, which equals filterConditionID when
                    // one is given and the condition UUID otherwise.
                    promotionEvaluationResult.addSucceededCondition(ppli, filterID);
                }
                else
                {
                    // With a filter condition ID this check always holds, because untagged lines
                    // were skipped above. Without an ID, contains is asked with null.
                    if (ppli.getConditionIDs().contains(filterConditionID))
                    {
                        if (filterConditionMandatory)
                        {
                            // A mandatory filter drops the tag immediately. A non-mandatory one
                            // leaves the tag and only records the removal in the result.
                            ppli.remConditionID(filterConditionID);
                        }
                        else
                        {
                            promotionEvaluationResult.addRemovalCondition(ppli, filterConditionID);
                        }
                    }
                }
            }
        }

        // Needs both a match and enough quantity. For example, with iterationCount 3, matching
        // lines of quantity 1 and 1 give 2 and fail, while 2 and 1 give 3 and succeed. An
        // iterationCount of 0 still needs one match.
        result = result && count >= iterationCount;
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }

    private PromotionEvaluationResult evaluateProductDetailCondition(Condition condition,
                                                                     PromotionEvaluationObjects promotionEvaluationObjects,
                                                                     PromotionEvaluationContext context)
    {
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        // get the product for this promotion evaluation object
        PromotionProduct product = promotionEvaluationObjects.getPromotionProduct();
        // Product detail uses the product's own checks against the condition instead of the helper
        // and ignores the iteration count. isIncluded is skipped for an excluded product.
        boolean result = (!product.isExcluded(condition) && product.isIncluded(condition));
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }
}
