package com.cyrinor.component.quote.internal.validation.result;

import com.cyrinor.component.quote.capi.validation.result.BasketQuoteValidationResult;

/**
 * A basket quote validation result
 */
public class BasketQuoteValidationResultImpl implements BasketQuoteValidationResult
{
    private String errorCode = null;

    /**
     * Constructor providing no error.
     */
    public BasketQuoteValidationResultImpl()
    {
    }

    /**
     * Constructor providing an error.
     *
     * @param errorCode
     */
    public BasketQuoteValidationResultImpl(String errorCode)
    {
        this.errorCode = errorCode;
    }

    @Override
    public boolean isError()
    {
        // The error state is derived from the code alone, so a result built with a null code, or
        // reset to null through setErrorCode, counts as valid.
        return errorCode != null;
    }

    @Override
    public String getErrorCode()
    {
        return errorCode;
    }

    /**
     * Sets an error to the result.
     *
     * @param errorCode
     */
    public void setErrorCode(String errorCode)
    {
        // Passing null clears the error again, because isError only checks this field.
        this.errorCode = errorCode;
    }
}
