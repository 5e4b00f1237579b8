package com.cyrinor.component.quote.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Provides access to the quote request API for {@link QuoteBO} business object.
 * <p>
 * The extension id for this extension is {@link QuoteBOQuoteRequestExtension#EXTENSION_ID}.
 * <p>
 * Creates quote requests based on the quotes.
 *
 */
public interface QuoteBOQuoteRequestExtension extends BusinessObjectExtension<QuoteBO>
{
    /**
     * Extension id for accessing this extension.
     */
    String EXTENSION_ID = "QuoteRequest";

    /**
     * Creates a quote request using this quote as template for the new quote request.
     *
     * @param userBO The user the quote request should be created for.
     * @param customerBO The customer for whom the quote request should be created
     * @return the creation result
     */
    QuoteRequestCreationResult createQuoteRequestBO(UserBO userBO, CustomerBO customerBO);
}
