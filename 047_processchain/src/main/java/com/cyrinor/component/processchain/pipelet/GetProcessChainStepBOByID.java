package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepJobBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepType;

/**
 * Get a {@link ProcessChainStepBO} from {@link ProcessChainStepContainerBO}
 * found by ID in {@link PipelineDictionary}
 */
public class GetProcessChainStepBOByID extends Pipelet
{
    /**
     * Configuration node name
     */
    public static final String CN_STEP_TYPE = "ExpectedStepType";

    /**
     * {@link ProcessChainStepContainerBO} descriptor name
     */
    public static final String DN_PROCESS_CHAIN_STEP_CONTAINER_BO = "ProcessChainStepContainerBO";
    /**
     * {@link ProcessChainStepBO} ID descriptor name
     */
    public static final String DN_PROCESS_CHAIN_STEP_BO_ID = "ProcessChainStepBOID";
    /**
     * {@link ProcessChainStepBO} descriptor name.
     */
    public static final String DN_PROCESS_CHAIN_STEP_BO = "ProcessChainStepBO";
    /**
     * {@link ProcessChainStepJobBO} descriptor name.
     */
    public static final String DN_PROCESS_CHAIN_STEP_JOB_BO = "ProcessChainStepJobBO";

    /**
     * {@link ProcessChainStepPipelineBO} descriptor name.
     */
    public static final String DN_PROCESS_CHAIN_STEP_PIPELINE_BO = "ProcessChainStepPipelineBO";

    /**
     * Null means no step type is configured, so any step type is accepted and the step is returned
     * without a type check.
     */
    private ProcessChainStepType mCfgStepType;

    /**
     * Obtain the configured ProcessChainStepType from the configuration
     * 
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // ProcessChainStepType.valueOf throws IllegalArgumentException for a name that is not an
        // enum constant, so the configured value must match a constant name exactly, including
        // case.
        String cfgStepType = (String)getConfiguration().get(CN_STEP_TYPE);
        mCfgStepType = cfgStepType == null ? null : ProcessChainStepType.valueOf(cfgStepType);
    }

    /**
     * Retrieve the {@link ProcessChainStepBO} from {@link ProcessChainStepContainerBO} found in the {@link PipelineDictionary}
     * via the {@link ProcessChainStepBO}'s ID found in the {@link PipelineDictionary}
     * 
     * Pipeline output dictionary values:
     * - {@link ProcessChainStepBO}
     * 
     * Possible return values:
     * - 1 on success
     * - 2 if the retrieved {@link ProcessChainStepBO} is not
     *     of the desired subtype or if the {@link ProcessChainStepBO} could not be retrieved by ID.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProcessChainStepContainerBO processChainStepContainer = (ProcessChainStepContainerBO)dict
                        .getRequired(DN_PROCESS_CHAIN_STEP_CONTAINER_BO);
        String processChainStepID = (String) dict.getRequired(DN_PROCESS_CHAIN_STEP_BO_ID);

        ProcessChainStepBO processChainStep = processChainStepContainer.getStepByID(processChainStepID);

        // The type check runs before any cast below, so each cast only sees a step whose type
        // matches the configured type.
        if (processChainStep == null
                        || (mCfgStepType != null && !processChainStep.getType().equals(mCfgStepType))) return 2;
        dict.put(DN_PROCESS_CHAIN_STEP_BO, processChainStep);
        // With no configured type none of the branches below match; the step is put as a job
        // step only if it is one.
        if (ProcessChainStepType.CONTAINER.equals(mCfgStepType))
        {
            ProcessChainStepContainerBO processChainStepContainerBO = (ProcessChainStepContainerBO)processChainStep;
            // This replaces the input container under the same key, so later pipeline nodes see
            // the nested container rather than the parent.
            dict.put(DN_PROCESS_CHAIN_STEP_CONTAINER_BO, processChainStepContainerBO);
        }
        else
        {
            if (ProcessChainStepType.PIPELINE.equals(mCfgStepType))
            {
                ProcessChainStepPipelineBO processChainStepPipelineBO = (ProcessChainStepPipelineBO)processChainStep;
                dict.put(DN_PROCESS_CHAIN_STEP_PIPELINE_BO, processChainStepPipelineBO);
            }
            else if (processChainStep instanceof ProcessChainStepJobBO)
            {
                ProcessChainStepJobBO processChainStepJobBO = (ProcessChainStepJobBO)processChainStep;
                dict.put(DN_PROCESS_CHAIN_STEP_JOB_BO, processChainStepJobBO);
            }
        }

        return 1;
    }
}
