package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepJobBO;

/**
 * This Pipelet enqueues a process chain step job into a container.
 * 
 */
public class CreateProcessChainStepJobBO extends Pipelet
{

    public static final String DN_JOB_CONFIGURATION = "JobConfiguration";
    public static final String DN_PARENT_PROCESS_CHAIN_STEP_CONTAINER_BO = "ParentProcessChainStepContainerBO";
    public static final String DN_PROCESS_CHAIN_STEP_JOB_BO = "ProcessChainStepJobBO";

    /**
     * Pipelet execute method. Binds new PCSJ BO to a dictionary.
     * 
     * @param dict
     *            PDicitionary
     * @return State of the working process
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        JobConfiguration jobConfiguration = (JobConfiguration) dict.getRequired(DN_JOB_CONFIGURATION);

        ProcessChainStepContainerBO parentProcessChainStepContainer = (ProcessChainStepContainerBO) dict
                        .getRequired(DN_PARENT_PROCESS_CHAIN_STEP_CONTAINER_BO);

        // The container creates and attaches the step; this pipelet only publishes the result.
        ProcessChainStepJobBO processChainStepJob = parentProcessChainStepContainer.createJobStep(jobConfiguration);

        // Binds whatever createJobStep returns, even null, under ProcessChainStepJobBO.
        dict.put(DN_PROCESS_CHAIN_STEP_JOB_BO, processChainStepJob);
        return PIPELET_NEXT;
    }

}
