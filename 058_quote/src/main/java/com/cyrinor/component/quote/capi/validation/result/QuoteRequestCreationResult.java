package com.cyrinor.component.quote.capi.validation.result;

import com.cyrinor.component.quote.capi.QuoteRequestBO;

/**
 * The QuoteRequestCreationResult interface represents the result of a quote request creation. The quote request
 * business object is present in case of a successful creation, the error message and the error key are present in
 * case of failure while creating a quote request. The {@link #isSuccess()} method can be called to get information about the
 * result of the creation.
 */
public interface QuoteRequestCreationResult
{

    /**
     * This method returns the corresponding quote request if the creation was successful.
     * 
     * @return result of the creation, if the creation of the quote request succeeded or <code>null</code> otherwise
     */
    QuoteRequestBO getQuoteRequestBO();

    /**
     * This method returns the error message if the creation failed.
     * 
     * @return error message when the creation failed, <code>null</code> in case the creation succeed
     */
    String getErrorMessage();

    /**
     * This method returns the error key if the creation failed.
     * 
     * @return error key when the creation failed, <code>null</code> in case the creation succeed
     */
    String getErrorKey();

    /**
     * This method indicates whether the creation succeeded or failed.
     * 
     * @return <code>true</code> if the quote request was successfully created, otherwise <code>false</code>
     */
    boolean isSuccess();
}
