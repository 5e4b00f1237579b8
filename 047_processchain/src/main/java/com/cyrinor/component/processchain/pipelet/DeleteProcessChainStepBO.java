package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;

/**
 * This Pipelet deletes the Business Object ProcessChainStep.
 * 
 */

public class DeleteProcessChainStepBO extends Pipelet
{

    /**
     * Process Chain Step Business Object.
     */
    public static final String DN_PROCESS_CHAIN_STEP_BO = "ProcessChainStepBO";

    /**
     * Pipelet execute method. Deletes a Business Object.
     * 
     * @param dict
     *            PDictionary
     * @return State of the working process
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProcessChainStepBO processChainStep = (ProcessChainStepBO) dict.getRequired(DN_PROCESS_CHAIN_STEP_BO);
        // Deletes through the step itself, which may be a job, a pipeline or a whole container.
        processChainStep.delete();
        return PIPELET_NEXT;
    }
}
