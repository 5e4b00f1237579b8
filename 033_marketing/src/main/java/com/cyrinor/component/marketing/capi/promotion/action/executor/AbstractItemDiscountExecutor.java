package com.cyrinor.component.marketing.capi.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ConditionalDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemDiscount;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationHelper;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionContext;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract class for all item executors.
 */
public abstract class AbstractItemDiscountExecutor extends AbstractPromotionActionExecutor
{
    /**
     * Executes the promotion action.
     *
     * @param evaluationObjects The promotion evaluation objects.
     * @param applicationCount The number how often the action already has to be applied.
     * @param spentAmount The amount spent for for this action so far.
     * @param context The context fot the execution.
     *
     * @return The results of the executor
     */
    @Override
    public PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects,
                    int applicationCount,
                    BigDecimal spentAmount,
                    PromotionActionExecutionContext context)
    {
        // Shared flow for item actions. This method selects and caps the affected items and keeps
        // the running totals. Subclasses create the actual discount items in
        // createComputedItemsForItemActions.
        PromotionActionExecutionResult result = new PromotionActionExecutionResult();

        // The remaining budget is derived from what has been spent and the container's rounded
        // discounted total. The rebate's override flag chooses whether application exclusions are
        // ignored.
        BigDecimal remainingAmount =
                        getRemainingDiscountAmount(spentAmount, evaluationObjects.getPromotionLineItemContainer()
                                        .getRoundedDiscountedTotalAmount(context.getRebate()
                                                        .isActionOverrideApplicationExclusion()));

        // With a limited amount per order, a remaining amount of exactly zero skips all work. The
        // result then has no computed items and ends unsuccessful.
        if (isUnlimitedDiscountAmountPerOrder() || remainingAmount.compareTo(BigDecimal.ZERO) != 0)
        {
            RelevantPLIResult relevantPLIResult = getRelevantPLIs(evaluationObjects, context);

            // Stays Integer.MAX_VALUE, meaning no cap, when the action covers all items or no
            // maximum item number is configured.
            int maxItems = Integer.MAX_VALUE;
            if (!ItemDiscount.isForAllProductLineItems(this.action))
            {
                if (null != ItemDiscount.getMaxAffectedItemNumber(this.action))
                {
                    maxItems = ItemDiscount.getMaxAffectedItemNumber(this.action);
                }
            }

            int possibleAffectedItems = relevantPLIResult.getPossibleAffectedItems();
            if (possibleAffectedItems <= 0 || maxItems <= 0)
            {
                // Marked restricted only when nothing qualified on the first application. A later
                // application that finds nothing simply ends unsuccessful.
                if (possibleAffectedItems == 0 && applicationCount == 1)
                {
                    result.setRestricted(true);
                }
            }
            else
            {
                Iterator<PromotionProductLineItem> iterator =
                                relevantPLIResult.getRelevantPLIs().iterator();

                while (iterator.hasNext())
                {
                    // Stops once the item cap is used up or the remaining amount is zero or
                    // negative. A compareTo result other than -1 means remainingAmount <= 0.
                    if (maxItems <= 0 || BigDecimal.ZERO.compareTo(remainingAmount) != -1)
                    {
                        break;
                    }
                    PromotionProductLineItem promoPLI = iterator.next();
                    // Besides returning the quantity, this trims the PLI's possible affected item
                    // list down to that quantity.
                    int pliQuantityToDiscount = getPLIQuantityToDiscount(promoPLI, evaluationObjects, maxItems, possibleAffectedItems);

                    BigDecimal remainingPLIAmount = null;
                    // Computed only for a positive quantity. The && below short-circuits, so the
                    // null value is never compared.
                    if (pliQuantityToDiscount > 0)
                    {
                        remainingPLIAmount = getPLIRemainingAmountToDiscount(promoPLI);
                    }

                    if (pliQuantityToDiscount > 0 && remainingPLIAmount.compareTo(BigDecimal.ZERO) == 1)
                    {
                        // The bookkeeping happens before the discount items are created: the
                        // global count, the per-action quantity on the PLI, the restriction mark
                        // and the item cap are all updated.
                        possibleAffectedItems -= pliQuantityToDiscount;
                        ComputedMoneyItem cpliSinglePriceItem = promoPLI.getComputedPLISinglePrice();

                        Integer storedActionQuantity = promoPLI.getActionIDQuantityMapping().get(this.action.getUUID());
                        if (null == storedActionQuantity)
                        {
                            storedActionQuantity = 0;
                        }
                        // The quantity accumulates across applications. For example, 2 already
                        // stored plus 3 now stores 5.
                        promoPLI.getActionIDQuantityMapping().put(this.action.getUUID(),
                                        pliQuantityToDiscount + storedActionQuantity.intValue());
                        evaluationObjects.getRebateRestrictionEvaluator().setActionAppliedToObjectID(this.action,
                                        AffectedObjectType.ProductLineItem, promoPLI.getProductLineItem().getUUID());
                        maxItems -= pliQuantityToDiscount;

                        ComputedProductLineItem cpli = promoPLI.getComputedPLI();

                        // The amount handed on is the smaller of the remaining order budget and
                        // the PLI's remaining amount. For example, 10.00 remaining and 4.00 on the
                        // PLI passes 4.00.
                        result = createComputedItemsForItemActions(applicationCount, spentAmount, context, result, (remainingAmount.compareTo(remainingPLIAmount) == 1) ? remainingPLIAmount : remainingAmount, pliQuantityToDiscount, cpli, cpliSinglePriceItem, promoPLI);

                        // Only the first computed discount item is kept in the context; later ones
                        // do not replace it.
                        if (null == context.getComputedDiscountItem() && null != result.getComputedDiscountItem())
                        {
                            context.setComputedDiscountItem(result.getComputedDiscountItem());
                        }

                        // Both running totals advance by the spent amount reported in the shared
                        // result after this line item.
                        remainingAmount = remainingAmount.subtract(result.getSpentAmount());
                        spentAmount = spentAmount.add(result.getSpentAmount());
                    }
                }
            }
        }
        // Success depends only on whether any computed item exists. The base
        // createComputedItemsForItemActions adds none, so the action succeeds only with an
        // override that does.
        if (result.getComputedItems().isEmpty())
        {
            result.setSuccessful(false);
        }
        else
        {
            result.setApplyAgain(isApplicableAgain(applicationCount));
            result.setSuccessful(true);
            // This is the cumulative total, including the amount spent before this call.
            result.setSpentAmount(spentAmount);
            result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());
        }

        return result;
    }

    /**
     * Returns the amount of the PLI that can still be discounted, at most the rounded discounted purchase amount.
     *
     * @param promoPLI the promotion product line item
     * @return the remaining amount to discount
     */
    protected BigDecimal getPLIRemainingAmountToDiscount(PromotionProductLineItem promoPLI)
    {
        BigDecimal remainingPLIAmount = BigDecimal.ZERO;
        // If every product of the PLI is still affectable, the rounded discounted purchase amount
        // is used directly.
        if (promoPLI.getPossibleAffectedProductItems().size() == promoPLI.getProducts().size())
        {
            return promoPLI.getRoundedDiscountedPurchaseAmount().getValue();
        }

        // Otherwise the discounted prices of the affectable products are summed and capped at the
        // rounded purchase amount. For example, 4.00 + 4.00 = 8.00 against 7.99 returns 7.99.
        for (Integer promotionProductItemNumber : promoPLI.getPossibleAffectedProductItems())
        {
            remainingPLIAmount = remainingPLIAmount
                            .add(promoPLI.getProducts().get(promotionProductItemNumber).getDiscountedPrice().getValue());
        }

        BigDecimal roundedDiscountedPurchaseAmount = promoPLI.getRoundedDiscountedPurchaseAmount().getValue();
        if (remainingPLIAmount.compareTo(roundedDiscountedPurchaseAmount) == 1)
        {
            return roundedDiscountedPurchaseAmount;
        }
        else
        {
            return remainingPLIAmount;
        }
    }

    /**
     * Creates the discount for item actions
     *
     * @param applicationCount The number how often the action already has to be applied.
     * @param spentAmount The amount spent for for this action so far
     * @param context The context fot the execution.
     * @param result The execution result.
     * @param remainingAmount The usable amount for this discount.
     * @param pliQuantityToDiscount The discounted quantity.
     * @param cpli The computed item
     * @param currentPLISinglePriceItem the existing singple price item
     * @param promoPLI the productlineitem
     * @return The results of the executor
     */
    protected PromotionActionExecutionResult createComputedItemsForItemActions(int applicationCount,
                                BigDecimal spentAmount,
                                PromotionActionExecutionContext context,
                                PromotionActionExecutionResult result,
                                BigDecimal remainingAmount,
                                int pliQuantityToDiscount,
                                ComputedProductLineItem cpli,
                                ComputedMoneyItem currentPLISinglePriceItem,
                                PromotionProductLineItem promoPLI)
    {
        // nothing to do, just to extend for different types
        return result;
    }

    /**
     * Retrieves the promotion products that are relevant for the current item action.
     *
     * @param evaluationObjects The promotion evaluation objects.
     * @param context The context fot the execution.
     * @return Class RelevantPLIResult wich contains a collection of PromotionProductLineItems and the number of
     *         possible affected items
     */
    protected RelevantPLIResult getRelevantPLIs(PromotionEvaluationObjects evaluationObjects,
                    PromotionActionExecutionContext context)
    {
        return new RelevantPLIResult(evaluationObjects, context);
    }

    /**
     * Calculates the item quantity to discount of a PLI
     *
     * @param promoPLI the existing PLI
     * @param evaluationObjects the promotion evaluation object.
     * @param maxItems the configured item number
     * @param possibleAffectedItems the existing number of possile affected items
     *
     * @return the item quantity to discount
     */
    protected Integer getPLIQuantityToDiscount(PromotionProductLineItem promoPLI,
                                    PromotionEvaluationObjects evaluationObjects,
                                    int maxItems,
                                    int possibleAffectedItems)
    {
        Integer actionProductQuantityToReduce = 0;
        // A key mapped to null counts as 0, the same as a missing key.
        if (promoPLI.getActionIDQuantityMapping().keySet().contains(this.action.getUUID()))
        {
            actionProductQuantityToReduce = promoPLI.getActionIDQuantityMapping()
                            .get(this.action.getUUID());
            if (null == actionProductQuantityToReduce)
            {
                actionProductQuantityToReduce = 0;
            }
        }

        // The quantity is the affectable items, plus the items already carrying this action, minus
        // the quantity already stored for it, then capped by the order-wide count and the item
        // cap. For example, 3 + 2 - 2 = 3, capped by 2 remaining items, gives 2.
        int possibleQuantity = promoPLI.getPossibleAffectedProductItems().size() +
                        promoPLI.getItemQuantityWithActionID(this.action.getUUID()).intValue()
                        - actionProductQuantityToReduce.intValue();

        possibleQuantity = Math.min(possibleQuantity, possibleAffectedItems);
        possibleQuantity = Math.min(possibleQuantity, maxItems);

        if (promoPLI.getPossibleAffectedProductItems().size() > possibleQuantity)
        {
            // Removes by index from the end, because rmCounter - 1 is an int. The first
            // possibleQuantity entries are kept.
            for (int rmCounter = promoPLI.getPossibleAffectedProductItems()
                            .size(); rmCounter > possibleQuantity; rmCounter--)
            {
                promoPLI.getPossibleAffectedProductItems().remove(rmCounter - 1);
            }
        }
        return possibleQuantity;
    }

    /**
     * A class to contain information about the relevant products of a computation
     */
    protected class RelevantPLIResult
    {
        private final PromotionEvaluationObjects evaluationObjects;
        private final PromotionActionExecutionContext context;
        private int possibleAffectedItems;
        private BigDecimal minPrice;
        private Collection<PromotionProductLineItem> relevantPLIs = new ArrayList<>();

        /**
         * Create itself and calculcates the relevant items
         *
         * @param evaluationObjects The promotion evaluation objects.
         * @param context The context fot the execution.
         */
        @SuppressWarnings("synthetic-access")
        protected RelevantPLIResult(PromotionEvaluationObjects evaluationObjects,
                        PromotionActionExecutionContext context)
        {
            this.evaluationObjects = evaluationObjects;
            this.context = context;

            // A null minimum price means no price check at all.
            if (null != ConditionalDiscount.getItemMinPrice(AbstractItemDiscountExecutor.this.action))
            {
                this.minPrice = ConditionalDiscount.getItemMinPrice(AbstractItemDiscountExecutor.this.action)
                                .getValue();
            }

            // The modes are checked independently. Each one appends to the same list and adds to
            // the same count.
            if (ConditionalDiscount.isForAllCartItems(AbstractItemDiscountExecutor.this.action))
            {
                calculateIncludedExcluded();
            }

            if (ConditionalDiscount.isForConditionalProductLineItems(AbstractItemDiscountExecutor.this.action)
                            || ConditionalDiscount.isForNextConditionalProductLineItems(AbstractItemDiscountExecutor.this.action))
            {
                calculateConditional();
            }

            if (ConditionalDiscount.isForSelectedProductLineItems(AbstractItemDiscountExecutor.this.action))
            {
                calculateSelected();
            }

            // The price order, chosen by isLowestPrice and the effect discount level, decides
            // which items get discounted first. execute walks the list in this order and stops at
            // the cap.
            this.relevantPLIs = PromotionCalculationHelper.getProductLineItemsSortedByPrice(this.relevantPLIs,
                            ItemDiscount.isLowestPrice(AbstractItemDiscountExecutor.this.action),
                            context.isEffectDiscountLevel());
        }

        /**
         * Calculates the selected items
         */
        private void calculateSelected()
        {
            RebateFilterGroupRepository groupRepository = this.context.getRebateFilterGroupRepository();

            Collection<String> includedProducts = Iterators.createCollection(groupRepository
                            .getProductIDsByActionID(AbstractItemDiscountExecutor.this.action.getUUID(), false));
            Collection<String> excludedProducts = Iterators.createCollection(groupRepository
                            .getProductIDsByActionID(AbstractItemDiscountExecutor.this.action.getUUID(), true));

            Collection<String> includedCategories = Iterators.createCollection(groupRepository
                            .getCategoryIDsByActionID(AbstractItemDiscountExecutor.this.action.getUUID(), false));
            Collection<String> excludedCategories = Iterators.createCollection(groupRepository
                            .getCategoryIDsByActionID(AbstractItemDiscountExecutor.this.action.getUUID(), true));
            Iterator<PromotionProductLineItem> pliIter = this.evaluationObjects.getPromotionLineItemContainer()
                            .createPromotionProductLineItemIterator(this.context.getRebate()
                                            .isActionOverrideApplicationExclusion());

            while (pliIter.hasNext())
            {
                PromotionProductLineItem promoPLI = pliIter.next();
                // Exclusion wins over inclusion. A PLI must match no excluded product or category
                // and at least one included one, so empty include lists select nothing.
                if (!promoPLI.isInProductList(excludedProducts) && !promoPLI.isInCategory(excludedCategories)
                                && (promoPLI.isInProductList(includedProducts)
                                                || promoPLI.isInCategory(includedCategories)))
                {
                    determineRelevantPLI(promoPLI, false);
                }
            }
        }

        /**
         * Calculates the conditional items
         */
        private void calculateConditional()
        {
            Iterator<PromotionProductLineItem> promoPlis = this.evaluationObjects.getPromotionLineItemContainer()
                            .createPromotionProductLineItemIterator(this.context.getRebate()
                                            .isActionOverrideApplicationExclusion());
            while (null != promoPlis && promoPlis.hasNext())
            {
                PromotionProductLineItem promoPLI = promoPlis.next();
                // Only PLIs that carry a condition ID are considered. Their products must also
                // belong to a condition.
                if (!promoPLI.getConditionIDs().isEmpty())
                {
                    determineRelevantPLI(promoPLI, true);
                }
            }
            if (ConditionalDiscount
                            .isForNextConditionalProductLineItems(AbstractItemDiscountExecutor.this.action))
            {
                // Quantities consumed by conditions are subtracted from the count. For example, 5
                // affectable minus 2 used gives 3. The count may drop to zero or below, which
                // execute treats as nothing to discount.
                Iterator<Integer> iter = this.evaluationObjects.getPromotionLineItemContainer()
                                .getConditionIDQuantityMapping().values().iterator();

                while (iter.hasNext())
                {
                    this.possibleAffectedItems -= iter.next();
                }
            }
        }

        /**
         * Calculates the included and the excuded items
         */
        private void calculateIncludedExcluded()
        {
            Iterator<PromotionProductLineItem> promoPlis = this.evaluationObjects.getPromotionLineItemContainer()
                            .createPromotionProductLineItemIterator(this.context.getRebate()
                                            .isActionOverrideApplicationExclusion());

            while (null != promoPlis && promoPlis.hasNext())
            {
                PromotionProductLineItem promoPLI = promoPlis.next();
                determineRelevantPLI(promoPLI, false);
            }
        }

        /**
         * Determines if a promoPLI are relevant.
         *
         * @param promoPLI the promotion product line item to check
         * @param checkConditional if set true, the conditional need to be checked
         */
        private void determineRelevantPLI(PromotionProductLineItem promoPLI, boolean checkConditional)
        {
            RebateRestrictionEvaluator eval = this.evaluationObjects.getRebateRestrictionEvaluator();
            // The PLI is skipped if this action is restricted for it or its price check fails.
            // Products already carrying this action's UUID are not counted again.
            if (!eval.isActionRestrictedForObjectID(AbstractItemDiscountExecutor.this.action,
                            AffectedObjectType.ProductLineItem, promoPLI.getProductLineItem().getUUID())
                            && isPLIPriceValid(promoPLI))
            {
                int itemCounter = 0;
                for (int promotionProductCounter = 0; promotionProductCounter < promoPLI.getProducts()
                                .size(); promotionProductCounter++)
                {
                    if (isUnitPriceValid(promoPLI, promotionProductCounter)
                                    && !promoPLI.getProducts().get(promotionProductCounter).getActionIDMapping()
                                                    .contains(AbstractItemDiscountExecutor.this.action.getUUID())
                                    && (!checkConditional
                                                    || (checkConditional && isProductPartOfCondition(promoPLI, promotionProductCounter))))
                    {
                        itemCounter++;
                        promoPLI.addPossibleAffectedProductItem(promotionProductCounter);
                    }
                }

                // Only PLIs with at least one qualifying product are kept.
                if (itemCounter > 0)
                {
                    this.relevantPLIs.add(promoPLI);
                    this.possibleAffectedItems += itemCounter;
                }
            }
        }

        /**
         * Check if a promoPLI price are valid
         *
         * @param promoPLI the promotion product line item to check
         * @return true if the price is valid, else false
         */
        @SuppressWarnings("synthetic-access")
        private boolean isPLIPriceValid(PromotionProductLineItem promoPLI)
        {
            if (null != this.minPrice)
            {
                // At the effect discount level this check always passes, and units are checked
                // instead. Otherwise the PLI fails when the minimum price exceeds its base price,
                // for example a minimum of 10.00 against 9.99.
                boolean bool = (this.context.isEffectDiscountLevel()
                                || this.minPrice.compareTo(promoPLI.getBasePrice().getValue()) == 1)
                                                ? true
                                                : false;
                if (bool == true && !this.context.isEffectDiscountLevel())
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * Check if a promoPLI product price are valid
         *
         * @param promoPLI the promotion product line item to check
         * @param number the product number in the promo pli
         * @return true if the price is valid, else false
         */
        @SuppressWarnings("synthetic-access")
        private boolean isUnitPriceValid(PromotionProductLineItem promoPLI, Integer number)
        {
            // Units are checked only at the effect discount level and only when a minimum price is
            // set.
            if (!this.context.isEffectDiscountLevel() || null == this.minPrice)
            {
                return true;
            }
            List<PromotionProduct> products = promoPLI.getProducts();
            PromotionProduct promotionProduct = products.get(number);
            Money discountedPrice = promotionProduct.getDiscountedPrice();
            // The discounted unit price must be at least the minimum; an equal price passes.
            return this.minPrice.compareTo(discountedPrice.getValue()) != 1;

        }

        /**
         * Check if a product part of a condition
         *
         * @param promoPLI the promotion product line item to check
         * @param productNumber the product number in the promo pli
         * @return true if the product is part of the condition, else false
         */
        private boolean isProductPartOfCondition(PromotionProductLineItem promoPLI, Integer productNumber)
        {
            boolean partOfCondition = false;
            // True if the product index appears in any condition's list. Null lists are skipped.
            for (String conditionID : promoPLI.getConditionIDProductMapping().keySet())
            {
                ArrayList<Integer> promotionProductItemNumbers = promoPLI.getConditionIDProductMapping()
                                .get(conditionID);
                if (promotionProductItemNumbers != null
                                && promotionProductItemNumbers.indexOf(productNumber) != -1)
                {
                    partOfCondition = true;
                    break;
                }
            }
            return partOfCondition;
        }

        /**
         * Returns a collection of relevant PLIs
         *
         * @return relevant PLIs
         */
        public Collection<PromotionProductLineItem> getRelevantPLIs()
        {
            return this.relevantPLIs;
        }

        /**
         * Returns the number of possible affected items
         *
         * @return the number of possible affected items
         */
        public int getPossibleAffectedItems()
        {
            return this.possibleAffectedItems;
        }
    }

}
