package com.cyrinor.component.quote.capi.validation.result;

/**
 * The Interface BasketQuoteValidationResult. Its purposes is to define a result object interface that is
 * returned by the method {@link com.cyrinor.component.quote.capi.validation.BasketQuoteValidator#checkAddQuoteToBasketAllowed(BasketBO, QuoteBO)}.
 * The default implementation of this object checks if a quote to be added to a basket already exists in that basket and
 * returns the result, whether the quote can be added to the basket or not based on that finding.
 */
public interface BasketQuoteValidationResult
{

    /**
     * Provides an error code that is resolvable to an internationalized message. The reason is that the result object is
     * returned by a service interface which knows nothing about UI aspects like session context etc., and therefore
     * should deliver only the required information for the caller to be able to produce a meaningful error message.
     * 
     * @return the error code
     */
    String getErrorCode();


    /**
     * An add quote to basket operation is not allowed if a quote is already in the basket. In this case a state 'true'
     * should be returned for this method.
     *
     * @return error ''true'' or ''false''
     */
    boolean isError();
}
