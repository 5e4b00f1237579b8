package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Provides access to all LineItems of a Quote.
 *
 */
public interface QuoteLineItemBORepository extends BusinessObjectRepository
{
    /**
     * Get all line items of the quote.
     * 
     * @return the quote line items
     */
    Collection<QuoteLineItemBO> getQuoteLineItemBOs();

    /**
     * Returns the quote line item with the given ID.
     * 
     * @param id the id of the quote line item
     * @return the quote line item with the given ID
     */
    QuoteLineItemBO getQuoteLineItemBOByID(String id);
}
