/*
 * Reads the indexed Name_, Value_ and Multi_ form fields from the pipeline dictionary and replaces
 * the parameters of a process chain pipeline step with them. execute first validates every
 * submitted name with checkParameter and only then builds the list with readParameter, so a single
 * bad name leaves the step's parameters unchanged.
 */
package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This Pipelet sets the parameters of a process chain step pipeline business object from the form values.
 *
 */

public class CreateParameterProcessChainStepPipelineBO extends Pipelet
{
    /**
     * Process Chain Step Pipeline Business Object.
     */
    public static final String DN_PROCESS_CHAIN_STEP_PIPELINE_BO = "ProcessChainStepPipelineBO";

    /**
     * Name of the parameter.
     */
    public static final String DN_PARAM_NAME = "Name";
    /**
     * Value of the parameter.
     */

    public static final String DN_PARAM_CONTENT = "Value";
    /**
     * boolean if the parameter is a multi parameter or not
     */

    public static final String DN_PARAM_MULTI = "Multi";
    
    /**
     * Pipelet execute method. Binds new parameters to a Pipeline Business Object.
     * 
     * @param dict
     *            PDictionary
     * @return State of the working process
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired fetches the step whose parameters are replaced further down; it is read
        // before validation.
        ProcessChainStepPipelineBO pcspBO = (ProcessChainStepPipelineBO) dict
                        .getRequired(DN_PROCESS_CHAIN_STEP_PIPELINE_BO);
        // Validation runs before any parameter is built, so setParameters is never called with a
        // partly valid list.
        if (!checkParameter(dict))
        {
            // Exit 2 is taken when any name fails validation; the step is not modified on this
            // path.
            return 2;
        }
        List<Parameter> list = readParameter(dict);
        pcspBO.setParameters(list);
        return PIPELET_NEXT;
    }

    private boolean checkParameter(PipelineDictionary dict)
    {

        // Each key the iterator yields is appended to "Name_" to read the submitted name; a null
        // iterator means there is nothing to check and the method returns true.
        Iterator<String> it = dict.createFormPrefixedKeyIterator("Name_");

        while (it != null && it.hasNext())
        {
            String index = it.next();
            String key = (String) dict.getOptional("Name_" + index);
            // A name must be non-empty after trimming and consist only of ASCII letters and
            // digits, so "ab1" passes while "a b" or "a_b" fails the whole form.
            if (key == null || key.trim().length() == 0 || !key.matches("^[0-9a-zA-Z]+$"))
            {
                return false;
            }
        }
        
        return true;
        
    }

    private List<Parameter> readParameter(PipelineDictionary dict)
    {
        List<Parameter> result = new ArrayList<Parameter>();
        // Indices are read from 1 upward until the first missing Name_i; with Name_1 and Name_3
        // but no Name_2, only Name_1 is read.
        for (int i = 1;; i++)
        {
            String name = (String) dict.getOptional("Name_" + i);
            if (name == null)
            {
                break;
            }
            // Empty names or names containing a space are skipped, but the loop goes on to the
            // next index.
            if (!(name.length() > 0 && !name.contains(" ")))
            {
                continue;
            }
            String value = (String) dict.getOptional("Value_" + i);
            // Boolean.valueOf gives true only for "true" in any letter case, so a missing Multi_i
            // field counts as false.
            boolean multi = Boolean.valueOf((String) dict.getOptional("Multi_" + i)).booleanValue();

            Parameter param = new Parameter();
            param.setName(name);
            param.setContent(value);
            if (multi)
            {
                param.setMulti(true);
            }

            result.add(param);
        }
        // The Name_new field is appended after all indexed entries and uses the same
        // empty-or-space check.
        String name = (String) dict.getOptional("Name_new");
        if (name != null)
        {
            if (name.length() > 0 && !name.contains(" "))
            {
                String value = (String) dict.getOptional("Value_new");
                boolean multi = Boolean.valueOf((String) dict.getOptional("Multi_new")).booleanValue();

                Parameter param = new Parameter();
                param.setName(name);
                param.setContent(value);
                if (multi)
                {
                    param.setMulti(true);
                }

                result.add(param);
            }
        }
        return result;
    }

}
