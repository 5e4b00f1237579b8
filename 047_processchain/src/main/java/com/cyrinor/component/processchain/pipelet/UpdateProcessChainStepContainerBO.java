package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;
import com.cyrinor.component.processchain.capi.ProcessChainContainerType;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;

/**
 * Update the attributes of the given {@link ProcessChainStepContainerBO}.
 */
public class UpdateProcessChainStepContainerBO extends Pipelet
{
    /**
     * {@link ProcessChainBO} descriptor.
     */
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";

    /**
     * {@link ProcessChainBO#getID()} descriptor.
     */
    public static final String DN_PROCESS_CHAIN_ID = "ProcessChainID";

    /**
     * {@link ProcessChainStepContainerBO#getID()} descriptor.
     */
    public static final String DN_CONTAINER_STEP_ID = "stepContainerID";

    /**
     * {@link ProcessChainStepContainerBO#getID()} descriptor with prefix.
     */
    public static final String DN_PREFIXED_CONTAINER_STEP_ID = "prefixedStepContainerID";

    /**
     * {@link ProcessChainBORepository} descriptor.
     */
    public static final String DN_PROCESS_CHAIN_REPOSITORY = "ProcessChainBORepository";

    private static final String CONCURRENT_TYPE = "Concurrent";

    private static final String SEQUENCE_TYPE = "Sequence";

    private static final String ERROR_TYPE = "Error";

    /**
     * Set the container type of the selected {@link ProcessChainStepContainerBO} according to the submitted form value.
     * 
     * Possible return values:
     * - 1 on success or if the container does not exist
     * - 2 if the form value is missing or not a known container type, or if the container did not take the type
     */
    @Override
    public int execute(PipelineDictionary aDS) throws PipeletExecutionException
    {
        ProcessChainBO processChainBO = (ProcessChainBO)aDS.getRequired(DN_PROCESS_CHAIN_BO);
        String stepContainerID = (String)aDS.getRequired(DN_CONTAINER_STEP_ID);
        String prefixedStepContainerID = (String)aDS.getRequired(DN_PREFIXED_CONTAINER_STEP_ID);
        // The form value key is the prefixed ID, while the lookup in the process chain uses the
        // plain ID.
        String processChainID = (String)aDS.getRequired(DN_PROCESS_CHAIN_ID);
        ProcessChainBORepository processChainBORepository = (ProcessChainBORepository)aDS
                        .getRequired(DN_PROCESS_CHAIN_REPOSITORY);

        String containerValue = aDS.getFormValue(prefixedStepContainerID);
        ProcessChainStepContainerBO processChainStepContainerBO = processChainBO
                        .getStepContainerByID(stepContainerID);

        // A container that no longer exists is treated as success, and the form value is not
        // checked.
        if (processChainStepContainerBO == null) return 1;

        if (containerValue == null) return 2;

        int result = 1;
        // Switching on a String is case-sensitive, so only the exact values "Concurrent",
        // "Sequence" and "Error" are accepted.
        switch (containerValue)
        {
            case CONCURRENT_TYPE:
                result = handleContainer(processChainStepContainerBO, processChainBORepository, processChainID,
                                stepContainerID, ProcessChainContainerType.CONCURRENT);
                break;
            case SEQUENCE_TYPE:
                result = handleContainer(processChainStepContainerBO, processChainBORepository, processChainID,
                                stepContainerID, ProcessChainContainerType.SEQUENCE);
                break;
            case ERROR_TYPE:
                result = handleError(processChainStepContainerBO);
                break;
            default:
                result = 2;
        }

        return result;
    }

    private int handleContainer(ProcessChainStepContainerBO processChainStepContainerBO,
                                ProcessChainBORepository processChainBORepository, String processChainID,
                                String stepContainerID, ProcessChainContainerType aType)
    {
        int result = 1;
        // If the container already has the requested type, nothing is written and no reload
        // happens.
        if (!aType.equals(processChainStepContainerBO.getContainerType()))
        {
            processChainStepContainerBO.setContainer(aType);

            // Check that the type change took effect on a freshly loaded process chain
            ProcessChainBO newProcessChainBO = processChainBORepository.getProcessChainByID(processChainID);
            ProcessChainStepContainerBO newProcessChainStepContainerBO = newProcessChainBO
                            .getStepContainerByID(stepContainerID);

            // If the container is missing from the reloaded chain, the change counts as
            // successful.
            if (newProcessChainStepContainerBO != null
                            && !aType.equals(newProcessChainStepContainerBO.getContainerType()))
            {
                result = 2;
            }
        }
        return result;
    }

    private int handleError(ProcessChainStepContainerBO processChainStepContainerBO)
    {
        int result = 1;
        if (!ProcessChainContainerType.ERROR.equals(processChainStepContainerBO.getContainerType()))
        {
            // The type is only set to ERROR when this check passes. Otherwise the container
            // keeps its type and code 2 is returned.
            if (!processChainStepContainerBO.isEnabledError())
            {
                result = 2;
            }
            else
            {
                processChainStepContainerBO.setContainer(ProcessChainContainerType.ERROR);
            }
        }
        return result;
    }
}
