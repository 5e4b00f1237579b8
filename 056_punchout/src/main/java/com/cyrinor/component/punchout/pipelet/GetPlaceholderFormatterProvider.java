package com.cyrinor.component.punchout.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;

import javax.inject.Inject;

/**
 * This pipelet makes the {@link com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider} available
 * as a pipeline object.
 */
public class GetPlaceholderFormatterProvider extends Pipelet
{
    /**
     * Filled by injection, so the pipelet never builds the provider itself; a pipelet created
     * without injection would put null into the dictionary.
     */
    @Inject
    private PunchoutPlaceholderFormatterProvider placeholderFormatterProvider;

    /**
     * This pipelet puts the {@link com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider} instance
     * to the pipeline dictionary.
     *
     * @param aPipelineDictionary the pipeline dictionary
     * @return <code>PIPELET_NEXT</code>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // The dictionary key is a literal here, so pipelines reading the provider must use exactly
        // this name.
        aPipelineDictionary.put("PunchoutPlaceholderFormatterProvider", placeholderFormatterProvider);
        return PIPELET_NEXT;
    }
}
