package com.cyrinor.component.quote.capi.validation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Result of setting the line items of a quote.
 */
public class SetQuoteLineItemsResult
{
    private Collection<String> failedSKUs = new ArrayList<>();

    /**
     * Gets the Stock Keeping Units (SKUs) of the products which could not be added successfully to the quote.
     *
     * @return The Stock Keeping Units (SKUs) of the products which could not be added successfully to the quote.
     */
    public Collection<String> getFailedProductSKUs()
    {
        return this.failedSKUs;
    }

    /**
     * Adds the SKU of a product which could not be added successfully to the quote.
     * @param skuString The Stock Keeping Unit (SKU) of the product which could not be added successfully to the quote.
     */
    public void addFailedSKU(String skuString)
    {
        this.failedSKUs.add(skuString);
    }

    /**
     * Instantiates a new SetQuoteLineItemsResult instance with a list of failed SKUs.
     *
     * @param failedSKUs List of failed SKUs, may be null
     */
    public SetQuoteLineItemsResult(Collection<String> failedSKUs)
    {
        // A null argument leaves the list empty instead of failing. The entries are copied, so
        // later changes to the caller's collection do not reach this result.
        if (failedSKUs != null)
        {
            this.failedSKUs.addAll(failedSKUs);
        }
    }

    /**
     * This replaces the list the field initializer already made with a fresh empty one. The getter
     * returns the live collection, not a copy.
     */
    public SetQuoteLineItemsResult()
    {
        this.failedSKUs = new ArrayList<>();
    }
}
