/*
 * Blocks order creation when any quote attached to the basket fails validation. Execute reads the
 * basket, gets its "Quote" extension and runs the injected quote validator on each attached quote,
 * stopping at the first failing result.
 */
package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Validate basket before create order
 */
public class ValidateBasketBeforeCreateOrder extends Pipelet
{
    /**
     * Injected by the framework; execute uses it without a null check, so it must be set before
     * the first call.
     */
    @Inject
    private QuoteValidator quoteValidator;

    /**
     * Validate basket before create order
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "BasketBO" - basket BO business object.<br/>
     * 
     * @return <li>'Valid'</li>
     * @return <li>'Invalid' - in case of wrong quotes.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("BasketBO");

        BasketBOQuoteExtension basketBOQuoteExtension =
                        (BasketBOQuoteExtension)basketBO.getExtension("Quote");
        // Without a quote extension the basket counts as valid and takes the next exit.
        if (basketBOQuoteExtension != null)
        {
            Collection<QuoteBO> quotes = basketBOQuoteExtension.getQuoteBOs();
            for (QuoteBO quoteBO : quotes)
            {
                QuoteValidationResult validationResult = quoteValidator.validate(quoteBO);
                if (validationResult.isError())
                {
                    // Returns at the first invalid quote, so later quotes are not validated and no
                    // error code is put into the dictionary.
                    return PIPELET_ERROR;
                }
            }
        }
        // Also reached when the basket holds no quotes.
        return PIPELET_NEXT;
    }
}
