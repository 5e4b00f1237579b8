package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;

/**
 * This Pipelet deletes the Business Object ProcessChain.
 * 
 */
public class DeleteProcessChainBO extends Pipelet
{
    /**
     * Process Chain Business Object.
     */
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";

    /**
     * Pipelet execute method. Deletes a Business Object.
     * 
     * @param dict PDictionary
     * @return State of the working process
     * @throws PipeletExecutionException Exception
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProcessChainBO processChain = (ProcessChainBO) dict.getRequired(DN_PROCESS_CHAIN_BO);
        // Deletes the chain through the business object itself; the dictionary entry still refers
        // to it afterwards.
        processChain.delete();
        return PIPELET_NEXT;
    }
}
