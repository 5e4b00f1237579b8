package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestLineItemCreationResult;

import java.util.Collection;

/**
 * Access to all line items of a quote request.
 *
 */
public interface QuoteRequestLineItemBORepository extends BusinessObjectRepository
{
    /**
     * Creates a quote request line item with the given SKU.
     *
     * @param sku The SKU of the product
     * @return the creation result
     */
    QuoteRequestLineItemCreationResult createQuoteRequestLineItemBO(String sku);

    /**
     * Creates a quote request line item with the given SKU and quantity.
     *
     * @param sku The SKU of the product
     * @param quantity The quantity
     * @return the creation result
     */
    QuoteRequestLineItemCreationResult createQuoteRequestLineItemBO(String sku, Quantity quantity);

    /**
     * Get all line items of the quote request.
     *
     * @return the quote request line items
     */
    Collection<QuoteRequestLineItemBO> getQuoteRequestLineItemBOs();

    /**
     * Returns the quote request line item with the given ID.
     *
     * @param id the id of the quote request line item
     * @return the quote request line item with the given ID
     */
    QuoteRequestLineItemBO getQuoteRequestLineItemBOByID(String id);

    /**
     * Deletes a quote request line item for the given ID.
     *
     * @param id the id of the quote request line item that should be deleted
     */
    void deleteQuoteRequestLineItemBO(String id);

    /**
     * Deletes a quote request line item.
     *
     * @param quoteRequestLineItemBO the business object to be deleted
     */
    void deleteQuoteRequestLineItemBO(QuoteRequestLineItemBO quoteRequestLineItemBO);

    /**
     * Remove all QuoteRequest LineItems.
     */
    void deleteAllQuoteRequestLineItemBOs();
}
