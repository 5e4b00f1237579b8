package com.cyrinor.component.quote.internal.validation.result;

import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult;

/**
 * Result of the creation of a quote request (from a basket or a quote): the new quote request, or the error that
 * kept it from being made.
 */
public class QuoteRequestCreationResultImpl implements QuoteRequestCreationResult
{
    private QuoteRequestBO quoteRequestBO;
    private String errorMessage;
    private String errorKey;

    @Override
    public QuoteRequestBO getQuoteRequestBO()
    {
        return quoteRequestBO;
    }

    public void setQuoteRequestBO(QuoteRequestBO quoteRequestBO)
    {
        this.quoteRequestBO = quoteRequestBO;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorKey()
    {
        return errorKey;
    }

    public void setErrorKey(String errorKey)
    {
        this.errorKey = errorKey;
    }

    @Override
    public boolean isSuccess()
    {
        // Success rests only on the two error fields. A fresh result, or one with neither set, is
        // a success even while quoteRequestBO is null.
        return errorMessage == null && errorKey == null;
    }

    @Override
    public String toString()
    {
        // Either error part may be null and then prints as "null".
        return isSuccess() ? "created " + quoteRequestBO : "failed: " + errorKey + " (" + errorMessage + ")";
    }
}
