package com.cyrinor.component.quote.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.quote.capi.QuoteBO;

/**
 * Exposes quote information to the {@link BasketProductLineItemBO}.
 * <p>
 * The extension id is {@link BasketProductLineItemBOQuoteExtension#EXTENSION_ID}.
 *
 */
public interface BasketProductLineItemBOQuoteExtension extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * Defines the extension id which could be used to access this API.
     */
    String EXTENSION_ID = "Quote";

    /**
     * Returns the quote owning the quote line.
     *
     * @return the quote associated with the line item
     */
    QuoteBO getQuoteBO();

    /**
     * Return true if line is a QuoteLineItemBO.
     *
     * @return true, if this basket line item belongs to a QuoteLineItemBO
     */
    boolean isQuoteLineItemBO();

    /**
     * Return true if this line item is from the quote with the given ID.
     *
     * @param quoteID the ID of the Quote
     * @return true if this line item is from the quote
     */
    boolean isFromQuote(String quoteID);

}
