package com.cyrinor.component.quote.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;

/**
 * Provides access to the quote API for {@link QuoteRequestBO} business object.
 * <p>
 * The extension id for this extension is {@link QuoteRequestBOQuoteExtension#EXTENSION_ID}.
 * <p>
 * Creates quotes as a response to a customer request.
 *
 */
public interface QuoteRequestBOQuoteExtension extends BusinessObjectExtension<QuoteRequestBO>
{
    /**
     * Extension ID for accessing the extension.
     */
    String EXTENSION_ID = "QuoteRequest";

    /**
     * Creates a quote from this quote request.
     *
     * @return the created quote
     */
    QuoteBO createQuoteBO();

}
