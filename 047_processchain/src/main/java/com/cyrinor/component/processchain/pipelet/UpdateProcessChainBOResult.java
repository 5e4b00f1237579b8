package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;

/**
 * Update the result of the given {@link ProcessChainBO}.
 */
public class UpdateProcessChainBOResult extends Pipelet
{
    /**
     * {@link ProcessChainBO} descriptor.
     */
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";

    /**
     * Result of the {@link ProcessChainBO} execution.
     */
    public static final String DN_PROCESS_CHAIN_RESULT = "ProcessChainResult";


    /**
     * Set the new values to {@link ProcessChainBO#setResult(int)}
     * 
     * Possible return values:
     * - 1 always
     */
    @Override
    public int execute(PipelineDictionary aDS) throws PipeletExecutionException
    {
        ProcessChainBO processChainBO = (ProcessChainBO)aDS.getRequired(DN_PROCESS_CHAIN_BO);

        // This result is optional, and a null value leaves the stored result unchanged.
        Integer result = (Integer)aDS.get(DN_PROCESS_CHAIN_RESULT);

        if (result != null)
        {
            processChainBO.setResult(result);
        }

        return 1;
    }

}
