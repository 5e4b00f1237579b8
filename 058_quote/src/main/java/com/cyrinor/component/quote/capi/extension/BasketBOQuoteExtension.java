package com.cyrinor.component.quote.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;

import java.util.Collection;

/**
 * Provides access to the quotes of the basket (if available).
 * <p>
 * The extension id is {@link BasketBOQuoteExtension#EXTENSION_ID}.
 *
 */
public interface BasketBOQuoteExtension extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension ID for accessing the interface.
     */
    String EXTENSION_ID = "Quote";

    /**
     * Returns the collection of {@link QuoteBO} in the basket.
     * 
     * @return the Quotes
     */
    Collection<QuoteBO> getQuoteBOs();

    /**
     * Returns true if at least one quote is in the basket.
     * 
     * @return true, if quotes are available.
     */
    boolean containsQuote();

    /**
     * Returns <code>true</code> if basket contains {@link QuoteBO} object with given id.
     * 
     * @param quoteId the ID of {@link QuoteBO}.
     * @return <code>true</code> if {@link QuoteBO} was found.
     */
    boolean containsQuoteWithID(String quoteId);

    /**
     * Removes given {@link QuoteBO} based on its id.
     * 
     * @param quoteId the ID of {@link QuoteBO} to remove.
     */
    void removeQuote(String quoteId);

    /**
     * Removes given {@link QuoteBO}.
     * 
     * @param quoteBO the {@link QuoteBO} to remove.
     */
    void removeQuote(QuoteBO quoteBO);

}
