package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Group the selected {@link ProcessChainStepBO}s
 */
public class GroupProcessChainStepBOs extends Pipelet
{

    /**
     * {@link Iterator} descriptor of {@link ProcessChainStepBO} IDs
     */
    public static final String DN_PROCESS_CHAINS_STEPS_IDS = "ProcessChainStepsIds";

    /**
     * {@link ProcessChainBO} descriptor
     */
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";

    /**
     * Group the obtained {@link ProcessChainStepBO} IDs by calling
     * {@link ProcessChainBO#group(java.util.List)}
     * 
     * Possible return values:
     * - 1 on success
     * - 2 if the steps could not be grouped
     */
    @Override
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary aDS) throws PipeletExecutionException
    {
        // The iterator is drained here, so it cannot be read again by later nodes.
        Iterator<String> iterator = (Iterator<String>)aDS.getRequired(DN_PROCESS_CHAINS_STEPS_IDS);
        List<String> selectedStepIds = new ArrayList<>();
        while (iterator.hasNext())
        {
            selectedStepIds.add(iterator.next());
        }

        ProcessChainBO processChainBO = (ProcessChainBO)aDS.getRequired(DN_PROCESS_CHAIN_BO);
        // An empty selection is passed on unchanged, and ProcessChainBO.group decides whether it
        // can be grouped.
        boolean grouped = processChainBO.group(selectedStepIds);
        if (!grouped) return 2;

        return 1;
    }
}
