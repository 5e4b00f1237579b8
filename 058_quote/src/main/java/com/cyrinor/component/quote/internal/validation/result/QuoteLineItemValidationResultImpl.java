package com.cyrinor.component.quote.internal.validation.result;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;

/**
 * Quote line item validation result.
 */
public class QuoteLineItemValidationResultImpl implements QuoteLineItemValidationResult
{
    private final String sku;
    private final Quantity quantity;
    /**
     * The error flag is kept apart from the message and code, so a result stays in error even when
     * the message or code passed was null.
     */
    private boolean error;
    private String errorMessage;
    private String errorCode;

    /**
     * Constructor.
     *
     * @param sku identifier of the product.
     */
    public QuoteLineItemValidationResultImpl(String sku)
    {
        // A null quantity means the result is tied to the SKU only.
        this(sku, null);
    }

    /**
     * Constructor.
     *
     * @param sku identifier of the product.
     * @param quantity product quantity.
     */
    public QuoteLineItemValidationResultImpl(String sku, Quantity quantity)
    {
        this.sku = sku;
        this.quantity = quantity;
        this.error = false;
    }

    @Override
    public String getSku()
    {
        return sku;
    }

    @Override
    public Quantity getQuantity()
    {
        return this.quantity;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Defines an error during validating the quote line item.
     *
     * @param errorMessage The error message representing the reason for the error.
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
        // Any call marks the result as failed, even with a null message, and no setter ever clears
        // the flag again.
        this.error = true;
    }

    @Override
    public boolean isError()
    {
        return error;
    }

    @Override
    public String getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * Defines an error during validating the quote line item.
     *
     * @param errorCode The error code representing the reason for the error.
     */
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
        // Like setErrorMessage, this marks the result as failed even for a null code, and the flag
        // is never reset.
        this.error = true;
    }
}
