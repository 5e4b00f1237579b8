package com.cyrinor.component.quote.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Extension of the {@link BasketBO} business object for quote requests.
 * <p>
 * The extension id is {@link BasketBOQuoteRequestExtension#EXTENSION_ID}.
 *
 */
public interface BasketBOQuoteRequestExtension extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension key to access the extension.
     */
    String EXTENSION_ID = "QuoteRequest";

    /**
     * Creates a quote request using this basket as template for the quote request.
     *
     * @param userBO the user object for which the quote request should be created
     * @param customerBO the customer object for which the quote request should be created
     * @return the creation result
     */
    QuoteRequestCreationResult createQuoteRequestBO(UserBO userBO, CustomerBO customerBO);

}
