package com.cyrinor.component.quote.capi.validation;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;

/**
 * Validates a product details and quantity, it checks the provided parameters are correct or not. In case the provided
 * product SKU or quantity is not valid, an appropriate error code is reflected in the
 * {@link QuoteLineItemValidationResult#getErrorCode()}. Otherwise the error code indicating no error is set.
 */
public interface QuoteLineItemValidator
{
    /**
     * Checks the combination of provided product SKU and quantity.
     *
     * @param sku      product SKU, not <code>null</code>
     * @param quantity product quantity, not <code>null</code>
     * @return result of the quote line item validation, never <code>null</code>
     */
    QuoteLineItemValidationResult validate(String sku, Quantity quantity);
}
