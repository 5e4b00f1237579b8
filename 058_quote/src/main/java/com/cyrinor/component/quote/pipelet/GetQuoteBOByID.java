package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteBORepository;

/**
 * Pipelet to get QuoteBO by ID.
 */
public class GetQuoteBOByID extends Pipelet
{
    /**
     * Get QuoteBO by ID.
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "QuoteBORepository" - the quote repository.<br/>
     *            "QuoteID" - the quote UUID.<br/>
     * @return <li>'Extant' - the QuoteBO exists.</li>
     *         <li>'Non Extant' - the QuoteBO does not exist.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        QuoteBORepository repository = (QuoteBORepository)aPipelineDictionary.getRequired("QuoteBORepository");
        String            id         = (String)aPipelineDictionary.getRequired("QuoteID");
        // The repository is expected to return null for an unknown ID rather than throw; the error
        // branch relies on that.
        QuoteBO quoteBO = repository.getQuoteBOByID(id);
        if (quoteBO == null)
        {
            // An unknown quote is only logged at debug level and ends on the error connector, so
            // the caller decides how to react.
            Logger.debug(this, "QuoteBO for quote uuid={} is null.", id);
            return PIPELET_ERROR;
        }
        // The quote is put into the dictionary only on success, so the error branch leaves
        // "QuoteBO" unset.
        aPipelineDictionary.put("QuoteBO", quoteBO);
        return PIPELET_NEXT;
    }
}
