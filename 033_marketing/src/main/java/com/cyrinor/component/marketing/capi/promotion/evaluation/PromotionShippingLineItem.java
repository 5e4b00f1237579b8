package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;

import java.util.Collection;
import java.util.Set;

/**
 * Interface of the PromotionShippingLineItem.
 */
public interface PromotionShippingLineItem {
    /**
     * Adds a condition ID to the PromotionShippingLineItem.
     *
     * @param conditionID The condition ID.
     */
    void addConditionID(String conditionID);

    /**
     * Checks if the shipping region of the PromotionShippingLineItem is in a list of shipping regions.
     *
     * @param shippingRegions The shipping regions to check.
     * @param usePricingAmounts True if pricing result should be considered, else false.
     * @return True if shipping regions are included, else false.
     */
    boolean isInShippingRegions(Collection<String> shippingRegions, boolean usePricingAmounts);

    /**
     * Get the discounted shipping cost of the PromotionShippingLineItem.
     *
     * @param usePricingAmounts True if pricing result should be considered, else false.
     * @return Shipping cost as Money.
     */
    Money getDiscountedCost(boolean usePricingAmounts);

    /**
     * Get the shipping cost of the PromotionShippingLineItem.
     *
     * @param usePricingAmounts True if pricing result should be considered, else false.
     * @return Shipping cost as Money.
     */
    Money getCost(boolean usePricingAmounts);

    /**
     * Adds a product position of decontexted PromotionLineItemContainer to the
     * PromotionShippingLineItem
     *
     * @param bucketItem        The added PromotionProductLineItem
     * @param usePricingAmounts True if pricing result should be considered, else false
     */
    void addBucketItem(PromotionProductLineItem bucketItem, boolean usePricingAmounts);

    /**
     * Returns a collection which contains all PromotionProductLineItems of the PromotionShippingLineItem.
     *
     * @param usePricingAmounts True if pricing result should be considered, else false.
     * @return Collection of PPLI in the shipping bucket.
     */
    Collection<PromotionProductLineItem> getBucketItems(boolean usePricingAmounts);

    /**
     * Returns the ComputedShippingBucketItem associated with this PromotionShippingLineItem.
     *
     * @return The ComputedShippingBucketItem.
     */
    ComputedShippingBucketItem getComputedShippingBucket();

    /**
     * Sets the ComputedShippingBucketItem associated with this PromotionShippingLineItem.
     */
    void setComputedShippingBucket(ComputedShippingBucketItem computedShippingBucket);

    /**
     * Returns the ComputedShippingBucketCostItem associated with this PromotionShippingLineItem.
     *
     * @return The ComputedShippingBucketCostItem.
     */
    ComputedMoneyItem getComputedShippingBucketCost();

    /**
     * Sets the ComputedShippingBucketCostItem associated with this PromotionShippingLineItem.
     */
    void setComputedShippingBucketCost(ComputedMoneyItem computedShippingBucketCost);

    /**
     * Returns the shipping regions of the PromotionShippingLineItem.
     *
     * @return The shipping regions of the PromotionShippingLineItem.
     */
    Set<String> getRegions();

    /**
     * Sets the shipping regions of the PromotionShippingLineItem.
     */
    void setRegions(Set<String> regions);

    /**
     * Returns the shipping method of the PromotionShippingLineItem.
     *
     * @return The shipping method of the PromotionShippingLineItem.
     */
    String getMethod();

    /**
     * Sets the shipping method of the PromotionShippingLineItem.
     */
    void setMethod(String method);

    /**
     * Returns the list of conditionIDs in the actual PromotionShippingLineItem fulfilled by a condition.
     *
     * @return The list of conditionIDs in the actual PromotionShippingLineItem fulfilled by a condition.
     */
    Collection<String> getConditionIDs();

    /**
     * Sets the list of conditionIDs in the actual PromotionShippingLineItem fulfilled by a condition.
     */
    void setConditionIDs(Collection<String> conditionIDs);
}
