/*
 * Applies a shipping discount action at up to three levels: the whole order, each shipping bucket,
 * or each product line item, as chosen by the action's ShippingDiscount settings. execute checks
 * the discount budget, runs the matching level methods, and marks the run successful only if
 * computed items were produced. Each level consults the rebate restriction evaluator, skips
 * shipping costs that are already zero, and filters by selected shipping methods and regions and
 * by an overridable target-price check. It then calls a create...ActionItems hook, which returns
 * the given result unchanged unless a subclass overrides it. Spent and remaining amounts are
 * threaded through these calls, the evaluator is told which objects received the action, and the
 * base-class item-discount callbacks are redirected to shipping costs.
 */
package com.cyrinor.component.marketing.capi.promotion.action.executor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingDiscount;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionContext;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionResult;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * PromotionActionExecutor for shipping actions.
 *
 */
public abstract class AbstractShippingActionExecutor extends AbstractItemDiscountExecutor
{
    @Override
    public PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects, int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context)
    {
        // The result starts out failed, so an action that matches no level, or whose budget is
        // used up, ends unsuccessful. The three level checks below are independent ifs. When an
        // action matches more than one level, the later branch's result replaces the earlier one.
        PromotionActionExecutionResult result = new PromotionActionExecutionResult();
        result.setSuccessful(false);

        // The same flag is passed to every shipping subtotal and bucket lookup, so the budget
        // check and all three levels see the same view of excluded items.
        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        // The base class derives the remaining budget from what has already been spent and the
        // order's current discounted shipping subtotal.
        BigDecimal remainingAmount = getRemainingDiscountAmount(spentAmount,
                        evaluationObjects.getPromotionLineItemContainer().getDiscountedShippingOrderSubTotal(
                                        overrideApplicationExclusions));

        // With an unlimited per-order amount the budget is ignored. Otherwise any nonzero
        // remaining amount lets the levels run, and a remaining amount of exactly zero skips them
        // all.
        if (isUnlimitedDiscountAmountPerOrder() || remainingAmount.compareTo(BigDecimal.ZERO) != 0)
        {
            // shipping
            if (ShippingDiscount.isPerOrder(action))
            {
                result = executeShippingOrderAction(evaluationObjects, applicationCount, spentAmount, context,
                                remainingAmount);
            }

            if (ShippingDiscount.isPerBucket(action))
            {
                result = executeShippingBucketAction(evaluationObjects, applicationCount, spentAmount, context,
                                remainingAmount);
            }

            // Item-level discounting also needs the container's computed shipping subtotal. When
            // that is null, this level is skipped even if the action selects it.
            if (ShippingDiscount.isPerProductLineItem(action) && (null != evaluationObjects.getPromotionLineItemContainer()
                            .getComputedShippingSubTotal()))
            {
                result = executeShippingItemAction(evaluationObjects, applicationCount, spentAmount, context,
                                remainingAmount);
            }
        }

        // Success is decided only by whether computed items exist, overriding the flag the level
        // method set. A level that marks itself successful but adds no items still fails here.
        if (result.getComputedItems().isEmpty())
        {
            result.setSuccessful(false);
        }
        else
        {
            // The base class decides, from the current application count, whether the action may
            // be applied again.
            result.setApplyAgain(isApplicableAgain(applicationCount));
            result.setSuccessful(true);
        }

        return result;
    }

    /**
     * Discounts the order's total shipping once. The order must not be restricted for this action,
     * its discounted shipping subtotal must be present and nonzero, every bucket must pass the
     * method and region filter, and the target-price check must pass.
     */
    protected PromotionActionExecutionResult executeShippingOrderAction(PromotionEvaluationObjects evaluationObjects,
                    int applicationCount, BigDecimal spentAmount, PromotionActionExecutionContext context,
                    BigDecimal remainingAmount)
    {
        PromotionActionExecutionResult result = new PromotionActionExecutionResult();

        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();


        // The computed subtotal item and the discounted subtotal are both required below. If
        // either is null, or the discounted value is zero, the method ends without a discount.
        ComputedMoneyItem cOrderShippingCosts = evaluationObjects.getPromotionLineItemContainer()
                        .getComputedShippingSubTotal();
        Money orderShippingCosts = evaluationObjects.getPromotionLineItemContainer()
                        .getDiscountedShippingOrderSubTotal(overrideApplicationExclusions);

        RebateRestrictionEvaluator eval = evaluationObjects.getRebateRestrictionEvaluator();
        String objectID = evaluationObjects.getPromotionLineItemContainer().getId();
        // An order already restricted for this action gets a restricted, unsuccessful result
        // before any cost is examined.
        if (eval.isActionRestrictedForObjectID(action, AffectedObjectType.Order, objectID))
        {
            result.setRestricted(true);
            result.setSuccessful(false);
            return result;
        }

        if ((null != cOrderShippingCosts) && (null != orderShippingCosts) && orderShippingCosts.getValue().compareTo(BigDecimal.ZERO)!=0)
        {
            Collection<PromotionShippingLineItem> buckets = evaluationObjects.getPromotionLineItemContainer().getShippingLineItems(overrideApplicationExclusions);
            // Method and region must match for every bucket of the order, not just one, because
            // the discount covers the whole order's shipping.
            if (isOrderMethodRegionSuccessful(buckets) && isOrderShippingCostGTTargetPrice(evaluationObjects.getPromotionLineItemContainer(),
                            overrideApplicationExclusions))
            {
                result = createShippingOrderActionItems(applicationCount, spentAmount, context, result, remainingAmount,
                                evaluationObjects.getPromotionLineItemContainer());

                // The hook's spent amount, if any, is added to what was spent before this call.
                // For example, 5 already spent plus 3 from the hook gives 8. If the hook set none,
                // the total stays at 5.
                if (null != result.getSpentAmount())
                {
                    spentAmount = spentAmount.add(result.getSpentAmount());
                }
                // The stored amount is the running total for the order, not only this
                // application's share.
                result.setSpentAmount(spentAmount);
                result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());

                // Only a successful hook result records the order as applied in the evaluator.
                if (result.isSuccessful())
                {
                    eval.setActionAppliedToObjectID(action, AffectedObjectType.Order, objectID);
                }

                return result;
            }
            result.setSuccessful(false);
            return result;
        }
        result.setSuccessful(false);
        return result;
    }

    /**
     * Discounts each shipping bucket separately. The buckets share one budget and one result
     * object, which is passed into the hook for each bucket and replaced by what the hook returns.
     */
    protected PromotionActionExecutionResult executeShippingBucketAction(PromotionEvaluationObjects evaluationObjects,
                    int applicationCount, BigDecimal spentAmount, PromotionActionExecutionContext context,
                    BigDecimal remainingAmount)
    {
        PromotionActionExecutionResult result = new PromotionActionExecutionResult();

        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        Collection<PromotionShippingLineItem> buckets = evaluationObjects.getPromotionLineItemContainer().getShippingLineItems(overrideApplicationExclusions);

        Iterator<PromotionShippingLineItem> bucketIter = buckets.iterator();
        while (bucketIter.hasNext())
        {
            PromotionShippingLineItem bucket = bucketIter.next();

            RebateRestrictionEvaluator eval = evaluationObjects.getRebateRestrictionEvaluator();
            String bucketID = bucket.getComputedShippingBucket().getID();
            // A restricted bucket marks the whole result as restricted but does not stop the loop,
            // so later buckets can still be discounted.
            if (eval.isActionRestrictedForObjectID(action, AffectedObjectType.ShippingBucket,
                            bucketID))
            {
                result.setRestricted(true);
                continue;
            }

            // Buckets whose discounted cost is already zero are skipped without any method, region
            // or evaluator update.
            if (bucket.getDiscountedCost(overrideApplicationExclusions).getValue().compareTo(BigDecimal.ZERO) != 0)
            {

                // Unlike the order level, only this bucket's own method and regions are checked.
                if (isBucketMethodRegionSuccessful(bucket)
                                && isBucketShippingCostGTTargetPrice(bucket, overrideApplicationExclusions))
                {

                    result = createShippingBucketActionItems(applicationCount, spentAmount, context, result,
                                    remainingAmount, bucket);

                    // The budget shrinks and the spent total grows by what this bucket used, so
                    // the next bucket gets less. With 10 remaining and 4 spent here, the next hook
                    // call receives 6 as its remaining amount.
                    if (null != result.getSpentAmount())
                    {
                        remainingAmount = remainingAmount.subtract(result.getSpentAmount());
                        spentAmount = spentAmount.add(result.getSpentAmount());
                    }

                    // Only buckets whose hook result is successful are recorded as applied.
                    if (result.isSuccessful())
                    {
                        eval.setActionAppliedToObjectID(action, AffectedObjectType.ShippingBucket, bucketID);
                    }
                }
            }
        }
        // The final spent amount replaces whatever the last hook stored. It is the amount spent
        // before this call plus what every bucket here used.
        result.setSpentAmount(spentAmount);
        result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());
        return result;

    }

    /**
     * Discounts shipping per product line item, walking the relevant line items chosen by the base
     * class. It spends quantity and budget until the item limit, the candidate items or the
     * remaining amount runs out.
     */
    protected PromotionActionExecutionResult executeShippingItemAction(PromotionEvaluationObjects evaluationObjects,
                    int applicationCount, BigDecimal spentAmount, PromotionActionExecutionContext context,
                    BigDecimal remainingAmount)
    {
        PromotionActionExecutionResult result = new PromotionActionExecutionResult();

        RelevantPLIResult relevantPLIResult = getRelevantPLIs(evaluationObjects, context);

        // The item limit is effectively unbounded when the action covers all line items or gives
        // no maximum number.
        int maxItems = Integer.MAX_VALUE;

        if (!ShippingDiscount.isForAllProductLineItems(action)
                        && (null != ShippingDiscount.getMaxAffectedItemNumber(action)))
        {
            maxItems = ShippingDiscount.getMaxAffectedItemNumber(action).intValue();
        }

        int possibleAffectedItems = relevantPLIResult.getPossibleAffectedItems();

        // With no candidate items or a limit of zero, the loop is skipped. The else branch handles
        // the restriction case.
        if ((possibleAffectedItems > 0) && (maxItems > 0))
        {
            Iterator<PromotionProductLineItem> iterator = relevantPLIResult.getRelevantPLIs().iterator();

            // Unlike execute, which accepts any nonzero amount, this loop needs a strictly
            // positive remaining amount, because compareTo returns -1 only when zero is below it.
            while (iterator.hasNext() && (maxItems > 0) && (BigDecimal.ZERO.compareTo(remainingAmount) == -1))
            {

                PromotionProductLineItem promoPLI = iterator.next();

                // Line items whose shipping cost is already discounted to zero are passed over and
                // do not reduce the candidate count.
                if (promoPLI.getDiscountedShippingItemCost().getValue().compareTo(BigDecimal.ZERO) != 0)
                {

                    // The base class decides how much of this line item's quantity to discount,
                    // given the items still allowed and still possible.
                    int pliQuantityToDiscount = getPLIQuantityToDiscount(promoPLI, evaluationObjects, maxItems, possibleAffectedItems);

                    // The candidate count is lowered before the checks below, so a line item that
                    // fails the method, region or cost check still uses up its share.
                    possibleAffectedItems -= pliQuantityToDiscount;

                    if ((pliQuantityToDiscount > 0) && (null != promoPLI.getComputedShippingCostItem())
                                    && isItemMethodRegionSuccessful(promoPLI) && isItemShippingCostGTTargetPrice(promoPLI))
                    {

                        // For example, with a limit of 3 and 2 units taken here, only 1 unit is
                        // left for later line items.
                        maxItems -= pliQuantityToDiscount;
                        // quantity already discounted by this action for this item, if any

                        Integer storedActionQuantity = (Integer) promoPLI.getActionIDQuantityMapping().get(action.getUUID());

                        // The mapping, keyed by the action's UUID, accumulates across
                        // applications, and a missing entry counts as 0. A stored 1 plus 2 units
                        // discounted now stores 3.
                        if (null == storedActionQuantity)
                        {
                            storedActionQuantity = Integer.valueOf(0);
                        }

                        promoPLI.getActionIDQuantityMapping().put(action.getUUID(),
                                        Integer.valueOf(pliQuantityToDiscount + storedActionQuantity.intValue()));

                        // Each discounted line item is recorded in the evaluator by its product
                        // line item UUID.
                        evaluationObjects.getRebateRestrictionEvaluator().setActionAppliedToObjectID(action,
                                        AffectedObjectType.ProductLineItem, promoPLI.getProductLineItem().getUUID());

                        result = createShippingItemActionItems(applicationCount, spentAmount, context, result,
                                        remainingAmount, pliQuantityToDiscount, promoPLI);

                        // The context keeps the first computed discount item produced, so later
                        // line items and applications reuse it instead of replacing it.
                        if (null == (context.getComputedDiscountItem()) && null != (result.getComputedDiscountItem()))
                        {
                            context.setComputedDiscountItem(result.getComputedDiscountItem());
                        }

                        // The budget and the spent total move together by the amount the hook
                        // reported for this line item.
                        remainingAmount = remainingAmount.subtract(result.getSpentAmount());
                        spentAmount = spentAmount.add(result.getSpentAmount());
                    }
                }
            }
        }
        else if ((possibleAffectedItems == 0) && (applicationCount==1))
        {
            // first application and no product line item could be affected

            result.setRestricted(true);
        }

        // As at the bucket level, the result carries the total spent, including what came before
        // this call.
        result.setSpentAmount(spentAmount);
        result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());
        return result;
    }

    /**
     * Hook for subclasses to create the discount items for the order shipping costs. Returns the given result
     * unchanged by default.
     *
     * @param applicationCount int
     * @param spentAmount BigDecimal
     * @param context PromotionActionExecutionContext
     * @param result PromotionActionExecutionResult
     * @param remainingAmount BigDecimal
     * @param plic PromotionLineItemContainer
     * @return PromotionActionExecutionResult
     */
    protected PromotionActionExecutionResult createShippingOrderActionItems(int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, PromotionLineItemContainer plic)
    {

        // The order level adds the returned spent amount to the prior total only when it is not
        // null, and records the order as applied only if the returned result is successful.
        return result;
    }

    /**
     * Hook for subclasses to create the discount items for the shipping costs of a bucket. Returns the given result
     * unchanged by default.
     *
     * @param applicationCount int
     * @param spentAmount BigDecimal
     * @param context PromotionActionExecutionContext
     * @param result PromotionActionExecutionResult
     * @param remainingAmount BigDecimal
     * @param bucket PromotionShippingLineItem
     * @return PromotionActionExecutionResult
     */
    protected PromotionActionExecutionResult createShippingBucketActionItems(int applicationCount, BigDecimal spentAmount,
                    PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, PromotionShippingLineItem bucket)
    {

        // Receives the running result and a budget already reduced by earlier buckets. The
        // returned spent amount is subtracted from that budget before the next bucket.
        return result;
    }

    /**
     * Hook for subclasses to create the discount items for the shipping costs of a product line item. Returns the
     * given result unchanged by default.
     *
     * @param applicationCount int
     * @param spentAmount BigDecimal
     * @param context PromotionActionExecutionContext
     * @param result PromotionActionExecutionResult
     * @param remainingAmount BigDecimal
     * @param pliQuantityToDiscount int
     * @param promoPLI PromotionProductLineItem
     * @return PromotionActionExecutionResult
     */
    protected PromotionActionExecutionResult createShippingItemActionItems(int applicationCount, BigDecimal spentAmount,
                    PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, int pliQuantityToDiscount, PromotionProductLineItem promoPLI)
    {
        // The item level subtracts the returned spent amount without a null check. It copies the
        // result's computed discount item into the context the first time one appears.
        return result;
    }

    /**
     * Checks if the shipping methods and regions of all shipping buckets are selected for this action.
     *
     * @param buckets Collection
     * @return true, if selected shipping methods matches the from the action restriction, otherwise false.
     */
    protected boolean isOrderMethodRegionSuccessful(Collection<PromotionShippingLineItem> buckets)
    {
        Collection<String> methodIDs;

        // shipping methods
        if (!ShippingDiscount.isForAllMethods(action))
        {
            // Every bucket's method must be one of the selected method IDs. With methods A and B
            // selected and buckets using A and C, the check returns false at the second bucket.
            methodIDs = Iterators.createCollection(ShippingDiscount.getSelectedMethodIDs(action));
            Iterator<PromotionShippingLineItem> iterator = buckets.iterator();
            while (iterator.hasNext())
            {
                PromotionShippingLineItem bucket = iterator.next();

                if (!methodIDs.contains(bucket.getMethod()))
                {
                    return false;
                }

            }
        }

        // regions
        if (!ShippingDiscount.isForAllRegions(action))
        {
            // Each bucket needs at least one of its regions in the selected set. A bucket with no
            // regions fails, which rejects the whole order.
            Collection<String> regionIDs = Iterators.createCollection(ShippingDiscount.getSelectedRegionIDs(action));

            Iterator<PromotionShippingLineItem> iterator = buckets.iterator();
            while (iterator.hasNext())
            {
                PromotionShippingLineItem bucket = iterator.next();

                Iterator<String> bucketRegions = bucket.getRegions().iterator();

                boolean regionFound = false;

                while (bucketRegions.hasNext())
                {
                    String region = bucketRegions.next();

                    if (regionIDs.contains(region))
                    {
                        regionFound = true;
                        break;
                    }
                }

                if (!regionFound)
                {
                    return false;
                }
            }
        }
        // Also reached when there are no buckets, so an order without buckets passes both filters.
        return true;
    }

    /**
     * Checks if the shipping method and a region of the shipping bucket are selected for this action.
     *
     * @param bucket PromotionShippingLineItem
     * @return true, if the selected shipping method matches the from the action restriction, otherwise false.
     */
    protected boolean isBucketMethodRegionSuccessful(PromotionShippingLineItem bucket)
    {
        // A bucket passes when its method is selected, or all methods are, and at least one of its
        // regions is selected, or all regions are.
        Collection<String> methodIDs = Iterators.createCollection(ShippingDiscount.getSelectedMethodIDs(action));

        if (ShippingDiscount.isForAllMethods(action) || methodIDs.contains(bucket.getMethod()))
        {

            Collection<String> regionIDs = Iterators.createCollection(ShippingDiscount.getSelectedRegionIDs(action));
            Iterator<String> bucketRegions = bucket.getRegions().iterator();

            // With all regions allowed, the bucket's region list is not inspected, so even a
            // bucket without regions passes.
            if (ShippingDiscount.isForAllRegions(action))
            {
                return true;
            }

            while (bucketRegions.hasNext())
            {
                String region = bucketRegions.next();

                if (regionIDs.contains(region))
                {
                    return true;
                }
            }

        }
        // Reached when the method is not selected or when none of the bucket's regions is
        // selected.
        return false;

    }

    /**
     * Checks if the shipping method and a region of the item are selected for this action.
     *
     * @param item PromotionProductLineItem
     * @return true, if the selected shipping method matches the from the action restriction, otherwise false.
     */
    protected boolean isItemMethodRegionSuccessful(PromotionProductLineItem item)
    {
        // Uses the same rule as for a bucket, but applied to the line item's own shipping method
        // and regions.
        Collection<String> methodIDs = Iterators.createCollection(ShippingDiscount.getSelectedMethodIDs(action));

        if (ShippingDiscount.isForAllMethods(action) || methodIDs.contains(item.getShippingMethod()))
        {
            if (ShippingDiscount.isForAllRegions(action))
            {
                return true;
            }

            // check region
            Collection<String> regionIDs = Iterators.createCollection(ShippingDiscount.getSelectedRegionIDs(action));

            Iterator<String> ids = item.getShippingRegions().iterator();

            while (ids.hasNext())
            {
                String regionID = ids.next();
                // One matching region is enough to accept the line item.
                if (regionIDs.contains(regionID))
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Checks if the shipping cost of the item is greater target price.
     *
     * @param item PromotionProductLineItem
     * @return true
     */
    protected boolean isItemShippingCostGTTargetPrice(PromotionProductLineItem item)
    {

        // Subclasses can override this check and the other two target-price checks to reject a
        // discount. As written, none of the three rejects anything.
        return true;
    }

    /**
     * Checks if the shipping cost of the bucket is greater target price.
     *
     * @param bucket PromotionShippingLineItem
     * @param overrideApplicationExclusions boolean
     * @return true
     */
    protected boolean isBucketShippingCostGTTargetPrice(PromotionShippingLineItem bucket, boolean overrideApplicationExclusions)
    {
        return true;
    }

    /**
     * Checks if the subtotal shipping cost of the container is greater target price.
     *
     * @param plic PromotionLineItemContainer
     * @param overrideApplicationExclusions boolean
     * @return true
     */
    protected boolean isOrderShippingCostGTTargetPrice(PromotionLineItemContainer plic, boolean overrideApplicationExclusions)
    {
        return true;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor#addItemDiscountAmount(BigDecimal, PromotionProductLineItem)
     */
    @Override
    protected void addItemDiscountAmount(BigDecimal discount, PromotionProductLineItem promoPLI)
    {
        // Discounts from the base item-discount logic are booked on the line item's shipping
        // discount, not on its product price.
        promoPLI.addShippingItemDiscountAmount(discount);
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor#getComputedCostItem(PromotionProductLineItem)
     */
    @Override
    protected ComputedMoneyItem getComputedCostItem(PromotionProductLineItem promoPLI)
    {
        // The base class works on the line item's computed shipping cost item.
        // executeShippingItemAction requires this item to be non-null before it discounts a line
        // item.
        return promoPLI.getComputedShippingCostItem();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor#getAffectedItemQuantity(List)
     */
    @Override
    protected int getAffectedItemQuantity(List<PromotionProduct> products)
    {
        // Counts one affected item per promotion product in the list, so an empty list gives 0.
        return products.size();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor#affectedItemsWithSamePrice(List)
     */
    @Override
    protected boolean affectedItemsWithSamePrice(List<PromotionProduct> products)
    {
        // Reports true for every list, including an empty one.
        return true;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor#addItemDiscountAmountToPromotionProduct(BigDecimal, PromotionProduct)
     */
    @Override
    protected void addItemDiscountAmountToPromotionProduct(BigDecimal discount, PromotionProduct promotionProduct)
    {
        // not needed here

    }

    @Override
    protected BigDecimal getDiscountedItemCost(PromotionProductLineItem promoPLI)
    {
        // Returns the shipping cost left after earlier discounts, the same value
        // executeShippingItemAction compares with zero.
        return promoPLI.getDiscountedShippingItemCost().getValue();
    }
}
