package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;

/**
 * Pipelet to get QuoteRequestBO by ID.
 */
public class GetQuoteRequestBOByID extends Pipelet
{
    /**
     * Get QuoteRequestBO by ID.
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "QuoteRequestBORepository" - the quote request repository.<br/>
     *            "QuoteRequestID" - the quote request UUID.<br/>
     * @return <li>'Extant' - the QuoteRequestBO exists.</li>
     *         <li>'Non Extant' - the QuoteRequestBO does not exist.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        QuoteRequestBORepository repository = (QuoteRequestBORepository)aPipelineDictionary.getRequired("QuoteRequestBORepository");
        String                   id         = (String)aPipelineDictionary.getRequired("QuoteRequestID");
        // The repository is expected to return null for an unknown ID; that is how "Non Extant" is
        // reached.
        QuoteRequestBO quoteRequestBO = repository.getQuoteRequestBOByID(id);
        if (quoteRequestBO == null)
        {
            // A missing quote request is not treated as a failure of the pipelet: it is logged at
            // debug level and routed to the error connector.
            Logger.debug(this, "QuoteRequestBO for quoteRequest uuid={} is null.", id);
            return PIPELET_ERROR;
        }
        // The result is stored only when it was found, so the error branch never sets
        // "QuoteRequestBO".
        aPipelineDictionary.put("QuoteRequestBO", quoteRequestBO);
        return PIPELET_NEXT;
    }
}
