package com.cyrinor.component.quote.capi.validation.result;

import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * Holds the result of the product SKU and quantity validation by the {@link com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator}.
 */
public interface QuoteLineItemValidationResult
{
    /**
     * Gets the product SKU used for validation.
     *
     * @return product SKU, not <code>null</code>
     */
    String getSku();

    /**
     * Gets the product quantity used for validation.
     *
     * @return product Quantity, not <code>null</code>
     */
    Quantity getQuantity();

    /**
     * Gets the error message specified by creator of this validation result.
     *
     * @return error message
     */
    String getErrorMessage();

    /**
     * Gets the error code set by the validator.
     *
     * @return error code, if <code>null</code> the SKU and/or quantity is valid
     */
    String getErrorCode();

    /**
     * Indicates if the SKU and/or quantity is valid or not.
     *
     * @return <code>true</code> if the SKU and/or quantity is not valid, otherwise <code>false</code>
     */
    boolean isError();
}
