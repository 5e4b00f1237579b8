package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This Pipelet removes the list of parameters in a Process Chain Step Pipeline Business Object.
 *
 */
public class DeleteProcessChainStepPipelineBOParameter extends Pipelet
{

    /**
     * Process Chain Step Pipeline Business Object.
     */
    public static final String DN_PROCESS_CHAIN_STEP_PIPELINE_BO = "ProcessChainStepPipelineBO";

    /**
     * String array of parameter names to be deleted.
     */
    public static final String DN_DELETED_PARAMS = "DeletedParams";

    /**
     * Pipelet execute method.
     * 
     * @param dict
     *            PDictionary
     * @return State of the working process
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProcessChainStepPipelineBO step = (ProcessChainStepPipelineBO) dict
                        .getRequired(DN_PROCESS_CHAIN_STEP_PIPELINE_BO);

        // Copied into an ArrayList so contains() works on a plain list; names match exactly and
        // case-sensitively.
        List<String> valuesToDelete = new ArrayList<String>(
                        Arrays.asList(dict.getFormValues(DN_DELETED_PARAMS)));

        // With nothing selected, setParameters is not called and the step stays untouched.
        if (!valuesToDelete.isEmpty())
        {
            Collection<Parameter> col = step.getParameter();
            List<Parameter> result = new ArrayList<Parameter>();
            for (Parameter param : col)
            {
                // Every parameter with a listed name is removed, including duplicates of that
                // name.
                if (!valuesToDelete.contains(param.getName()))
                {
                    result.add(param);
                }
            }
            step.setParameters(result);
        }

        return PIPELET_NEXT;
    }
}
