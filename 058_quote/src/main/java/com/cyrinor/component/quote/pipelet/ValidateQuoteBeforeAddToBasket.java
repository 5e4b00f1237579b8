package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.validation.BasketQuoteValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.BasketQuoteValidationResult;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

import javax.inject.Inject;

/**
 * Validate quote before adding to basket
 */
public class ValidateQuoteBeforeAddToBasket extends Pipelet
{
    @Inject
    private BasketQuoteValidator basketQuoteValidator;
    @Inject
    private QuoteValidator quoteValidator;
    /**
     * Validate quote before adding to basket
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "BasketBO" - basket BO business object.<br/>
     *            "QuoteBO" - quote BO business object.<br/>
     * 
     * @return <li>'Valid'</li>
     * @return <li>'Invalid' - in case of wrong quote.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("BasketBO");
        QuoteBO  quoteBO  = (QuoteBO)aPipelineDictionary.getRequired("QuoteBO");
        
        // The basket check runs first, and its error code is the only one written to "ErrorCode".
        BasketQuoteValidationResult result = basketQuoteValidator.checkAddQuoteToBasketAllowed(basketBO, quoteBO);
        if (result.isError())
        {
            aPipelineDictionary.put("ErrorCode", result.getErrorCode());
            return PIPELET_ERROR;
        }
        
        // A quote that passes the basket check but fails here ends on the same error connector
        // without setting "ErrorCode", so callers must not count on that key.
        QuoteValidationResult validationResult = quoteValidator.validate(quoteBO);
        if (validationResult.isError())
        {
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }
}
