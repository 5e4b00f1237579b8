package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;

/**
 * Remove the quote from basket
 */
public class RemoveQuoteFromBasket extends Pipelet
{
    /**
     * Remove quote from basket
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "QuoteBO" - quote BO business object.<br/>
     *            "BasketBO" - basket BO business object.<br/>
     * 
     * @return <li>'OK' - successfully removed.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        QuoteBO quoteBO = (QuoteBO)aPipelineDictionary.getRequired("QuoteBO");
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("BasketBO");

        // The basket must carry a "Quote" extension; if it does not, the cast result is null and
        // the next call throws.
        BasketBOQuoteExtension basketBOQuoteExtension = (BasketBOQuoteExtension)basketBO.getExtension("Quote");
        // This pipelet always takes the next connector, because removeQuote reports no outcome.
        basketBOQuoteExtension.removeQuote(quoteBO);
        return PIPELET_NEXT;
    }
}
