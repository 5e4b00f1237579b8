/*
 * Puts a newly constructed AddressBOResolver into the dictionary under "AddressBOResolver" without
 * reading any input.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.AddressBOResolver;

/**
 * GetAddressBOResolver - Create an AddressBOResolver.
 *
 */
public class GetAddressBOResolver extends Pipelet
{
    /**
     * Empty Constructor.
     */
    public GetAddressBOResolver()
    {
        // Empty Constructor.
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict ) throws PipeletExecutionException
    {
        // A fresh resolver is created on every execution; no instance is shared between runs.
        final AddressBOResolver addressBOResolver = new AddressBOResolver();
        dict.put( "AddressBOResolver", addressBOResolver );

        return PIPELET_NEXT;
    }
}
