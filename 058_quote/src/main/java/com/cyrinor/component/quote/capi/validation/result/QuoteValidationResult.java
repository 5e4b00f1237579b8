package com.cyrinor.component.quote.capi.validation.result;

/**
 * The Interface QuoteValidationResult. Its purposes is to define a result object interface that is
 * returned by objects realizing the {@link com.cyrinor.component.quote.capi.validation.QuoteValidator} interface.
 */
public interface QuoteValidationResult
{
    /**
     * Gets the ID of the validated quote.
     *
     * @return the quote ID
     */
    String getQuoteID();

    /**
     * Provides an error code that is resolvable to an internationalized message. The reason is that the result object is
     * returned by a service interface which knows nothing about UI aspects like session context etc., and therefore
     * should deliver only the required information for the caller to be able to produce a meaningful error message.
     *
     * @return the error code
     */
    String getErrorCode();

    /**
     * Error message of an error that took place during the validation.
     *
     * @return the error message.
     */
    String getErrorMessage();

    /**
     * Indicates whether the validation found an error.
     *
     * @return error ''true'' or ''false''
     */
    boolean isError();
}
