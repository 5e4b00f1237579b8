package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ungroup the selected {@link ProcessChainStepBO}s
 */
public class UngroupProcessChainStepBOs extends Pipelet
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
     * Ungroup the obtained {@link ProcessChainStepBO} IDs by calling
     * {@link ProcessChainBO#ungroup(String)}
     * 
     * Possible return values:
     * - 1 on success
     * - 2 if not exactly one step is selected or the step could not be ungrouped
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

        // Zero or several selected IDs are both rejected, because only one step can be ungrouped
        // at a time.
        if (selectedStepIds.size() != 1) return 2;

        ProcessChainBO processChainBO = (ProcessChainBO)aDS.getRequired(DN_PROCESS_CHAIN_BO);
        boolean ungrouped = processChainBO.ungroup(selectedStepIds.get(0));
        if (!ungrouped) return 2;

        return 1;
    }
}
