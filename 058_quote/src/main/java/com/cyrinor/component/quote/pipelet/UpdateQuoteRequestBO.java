package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.quote.capi.QuoteRequestBO;

/**
 * Pipelet to update the name and the description of the given {@link QuoteRequestBO} business object.
 */
public class UpdateQuoteRequestBO extends Pipelet
{
    /**
     * Update the name and the description of the given {@link QuoteRequestBO} business object.
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters :<br/>
     *            {@link QuoteRequestBO} - quote request business object whose name and description are to be changed.
     *            {@link String} - the quote name.<br/>
     *            {@link String} - the quote description.<br/>
     * @return <li>'OK' - successfully updated.</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        QuoteRequestBO quoteRequestBO = (QuoteRequestBO)aPipelineDictionary.getRequired("QuoteRequestBO");
        // Both fields are optional; a missing value leaves that attribute as it was instead of
        // clearing it.
        String name = (String)aPipelineDictionary.getOptional("Name");
        String description = (String)aPipelineDictionary.getOptional("Description");
        // Only null skips the update, so an empty string still overwrites the name.
        if (name != null)
        {
            quoteRequestBO.setName(name);
        }
        if (description != null)
        {
            quoteRequestBO.setDescription(description);
        }
        return PIPELET_NEXT;
    }
}
