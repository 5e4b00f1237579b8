package com.cyrinor.component.quote.internal.validation.result;

import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

/**
 * The general quote validation result, relates the quote with an error message or error code.
 */
public class QuoteValidationResultImpl implements QuoteValidationResult
{
    private final String quoteID;
    private boolean error;
    private String errorMessage;
    private String errorCode;

    /**
     * Constructor.
     *
     * @param quoteID The UUID of the validated quote.
     */
    public QuoteValidationResultImpl(String quoteID)
    {
        this.quoteID = quoteID;
        // The flag is held apart from the message and code, so either setter marks the quote as
        // invalid, even when passed null.
        this.error = false;
    }

    @Override
    public String getQuoteID()
    {
        return quoteID;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Defines an error during validating the quote.
     *
     * @param errorMessage The error message representing the reason for the error.
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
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
        return errorCode;
    }

    /**
     * Defines an error during validating the quote.
     *
     * @param errorCode The error code representing the reason for the error.
     */
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
        // Setting only a code still marks the result as failed, while the error message stays
        // null.
        this.error = true;
    }
}
