package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.Map;

/**
 * Results of adjustment request for basket
 */
public interface AdjustBasketResults
{
    /**
     * Returns map of adjusted results with basket line item sku as a key and the adjustment result as a value.
     * 
     * @return the map
     */
    Map<String, AdjustBasketResult> getAdjusted();

    /**
     * Returns map of failed results with basket line item sku as a key and the adjustment result as a value.
     * 
     * @return the map
     */
    Map<String, AdjustBasketResult> getFailed();

    /**
     * Returns the removed results of basket line items.
     * 
     * @return the collection
     */
    Collection<AdjustBasketResult> getRemoved();

    /**
     * Returns the flag if something has been changed on adjustment
     * 
     * @return the flag
     */
    boolean isAdjusted();

    /**
     * Returns the flag if something has been removed on adjustment
     * 
     * @return the flag
     */
    boolean isRemoved();

    /**
     * Returns the flag if something has been failed on adjustment
     * 
     * @return the flag
     */
    boolean isFailed();
}
