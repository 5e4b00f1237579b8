package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

import javax.inject.Inject;

/**
 * Pipelet to validate quote.
 */
public class ValidateQuote extends Pipelet
{
    @Inject
    private QuoteValidator quoteValidator;

    /**
     * Validate quote.
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            "QuoteBO" - the quote business object.<br/>
     *            "ERRORCODE_QUOTEVALIDATION" - output, the validation error code if the quote is invalid.<br/>
     * @return <li>'Extant' - the quote is valid.</li>
     *         <li>'Non Extant' - the quote is invalid.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        QuoteBO quoteBO = (QuoteBO)aPipelineDictionary.getRequired("QuoteBO");
        // Only the error code of the result is passed on; the error message stays inside the
        // result.
        QuoteValidationResult result = quoteValidator.validate(quoteBO);
        if (result.isError())
        {
            // The code is written only on failure, so a value left from an earlier run stays in
            // the dictionary when the quote is valid.
            aPipelineDictionary.put("ERRORCODE_QUOTEVALIDATION", result.getErrorCode());
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
    }
}
