package com.cyrinor.component.quote.capi.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The QuoteLineItemsAddedToBasketResult class gives information about which line items of a quote could be added to a
 * basket object.
 */
public class QuoteLineItemsAddedToBasketResult
{
    /**
     * Both lists start empty and are never replaced, so the getters never return null. Callers
     * receive the live lists, so a change made through a getter changes this result.
     */
    private List<String> succeedSKUs;
    private List<String> failedSKUs;

    /**
     * Creates an instance of this class.
     */
    public QuoteLineItemsAddedToBasketResult()
    {
        this.succeedSKUs = new ArrayList<>();
        this.failedSKUs = new ArrayList<>();
    }

    /**
     * Gets a list of all SKUs of the quote line items which could be added to a basket object.
     *
     * @return list of all SKUs of the quote line items which could be added to a basket object. Not null
     */
    public List<String> getSucceedSKUs()
    {
        return this.succeedSKUs;
    }

    /**
     * Gets a list of all SKUs of the quote line items which could not be added to a basket object.
     *
     * @return list of all SKUs of the quote line items which could not be added to a basket object. Not null
     */
    public List<String> getFailedSKUs()
    {
        return this.failedSKUs;
    }

    /**
     * Adds a SKU to the list of all SKUs of the quote line items which could be added to a basket object.
     * @param sku product SKU, not null
     */
    public void addSucceedSKU(String sku)
    {
        // Duplicates are kept, so the same SKU can appear more than once, or in both lists.
        this.succeedSKUs.add(sku);
    }

    /**
     * Adds a SKU to the list of all SKUs of the quote line items which could not be added to a basket object.
     * @param sku product SKU, not null
     */
    public void addFailedSKU(String sku)
    {
        this.failedSKUs.add(sku);
    }

    /**
     * Checks if all quote line items could be added to a basket object.
     * @return true if a list of succeed SKUs exists, but a list of failed SKUs does not exist.
     */
    public boolean isCompleteSuccess()
    {
        // An empty result, with no SKU in either list, counts as neither complete success nor
        // complete failure. A mixed result is likewise neither.
        return !this.succeedSKUs.isEmpty() && this.failedSKUs.isEmpty();
    }

    /**
     * Checks if no quote line item could be added to a basket object.
     * @return true if a list of failed SKUs exists but a list of succeed SKUs does not exist.
     */
    public boolean isCompleteFailure()
    {
        // For example, failed = [A, B] and succeeded = [] is a complete failure, while failed =
        // [A] and succeeded = [C] is a partial result.
        return !this.failedSKUs.isEmpty() && this.succeedSKUs.isEmpty();
    }

}
