package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;

/**
 * Move the selected {@link ProcessChainStepBO} up or down depending on the configuration
 */
public class MoveProcessChainStepBO extends Pipelet
{
    /**
     * Configuration node name
     */
    public static final String CN_DIRECTION = "Direction";

    /**
     * {@link ProcessChainStepBO} descriptor
     */
    public static final String DN_PROCESS_CHAIN_STEP_BO = "ProcessChainStepBO";

    private static final String DIRECTION_UP = "Up";

    /**
     * Any value other than exactly "Up", including null or a different case, moves the step down.
     */
    private String mCfgDirection;

    /**
     * Obtain the configured direction in which the step should be moved
     * 
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        mCfgDirection = (String)getConfiguration().get(CN_DIRECTION);
    }

    /**
     * Move the selected {@link ProcessChainStepBO}
     * 
     * Possible return values:
     * - 1 on success
     * - 2 if the step could not be moved
     */
    @Override
    public int execute(PipelineDictionary aDS) throws PipeletExecutionException
    {
        ProcessChainStepBO processChainStep = (ProcessChainStepBO)aDS.getRequired(DN_PROCESS_CHAIN_STEP_BO);

        boolean movedStep = true;
        if (DIRECTION_UP.equals(mCfgDirection))
        {
            // A false return, for example from the first step moving up, makes the pipelet take
            // exit 2.
            movedStep = processChainStep.moveUp();
        }
        else
        {
            movedStep = processChainStep.moveDown();
        }

        if (!movedStep) return 2;

        return 1;
    }
}
