package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;

/**
 * This Pipelet enqueues a process chain step pipeline-template into the selected container.
 * 
 */

public class CreateProcessChainStepPipelineBO extends Pipelet
{

    public static final String DN_PARENT_PROCESS_CHAIN_STEP_CONTAINER_BO = "ParentProcessChainStepContainerBO";
    public static final String DN_PIPELINE_NAME = "PipelineName";
    public static final String DN_STARTNODE_NAME = "StartnodeName";
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_TIMEOUT = "Timeout";
    public static final String DN_PROCESS_CHAIN_STEP_PIPELINE_BO = "ProcessChainStepPipelineBO";

    /**
     * Pipelet execute method. Creates a ProcessChainStepPipeline Business Object in the parent container and binds
     * it to the dictionary.
     * 
     * @param dict
     *            PDicitionary
     * @return State of the working process
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        ProcessChainStepContainerBO parentProcessChainStepContainer = (ProcessChainStepContainerBO) dict
                        .getRequired(DN_PARENT_PROCESS_CHAIN_STEP_CONTAINER_BO);
        String pipelineName = (String) dict.getRequired(DN_PIPELINE_NAME);
        String startNodeName = (String) dict.getRequired(DN_STARTNODE_NAME);
        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        // Timeout must be bound as a Long; an Integer or String value fails the cast with
        // ClassCastException.
        Long timeout = (Long) dict.getRequired(DN_TIMEOUT);

        // Passes null for parameters; they are set afterwards through setParameters, for example
        // by CreateParameterProcessChainStepPipelineBO.
        ProcessChainStepPipelineBO processChainStepPipeline = parentProcessChainStepContainer.createPipelineStep(pipelineName,
                        startNodeName, domain, timeout, null);

        dict.put(DN_PROCESS_CHAIN_STEP_PIPELINE_BO, processChainStepPipeline);
        return PIPELET_NEXT;
    }

}
