package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.Map;

/**
 * Aggregated outcome of adding several records to one basket. Failures come as a collection;
 * adjusted and successful results come as maps keyed by a string.
 */
public interface AddToBasketResults
{
    /**
     * Returns whether or not the adding to basket failed.
     * 
     * @return true if an error occurred while add product, else false.
     */
    Boolean isFailure();

    /**
     * Indicates whether or not the product line item quantity has been adjusted while adding the product.
     * 
     * @return true if product line item quantity has been adjusted, false otherwise.
     */
    Boolean isAdjusted();

    /**
     * Returns the collection of all failures for adding to basket including the failure code.
     */
    Collection<AddToBasketResult> getFailures();

    /**
     * Returns the map of all adjusted of product line items to basket
     * 
     * @return a map that contains all adjusted product line items.
     */
    Map<String, AddToBasketResult> getAdjusted();

    /**
     * Returns a map for all successfully added product line items.
     * 
     * @return a map that contains all successfully added product line items.
     */
    Map<String, AddToBasketResult> getSuccesses();
}
