package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;

/**
 * This pipelet queries the ProcessChain ById.
 * 
 */
public class GetProcessChainBOByID extends Pipelet
{

    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";
    public static final String DN_PROCESS_CHAIN_BO_ID = "ProcessChainBOID";
    public static final String DN_PROCESS_CHAIN_REPOSITORY = "ProcessChainBORepository";

    /**
     * The execute method which is called upon execution of the pipelet.
     * 
     * @param dict
     *            input parameter
     * @throws PipeletExecutionException
     *             thrown if an error occurs during the execution
     * @return an identifier which connection should be followed
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProcessChainBORepository processChainBORepository = (ProcessChainBORepository) dict.getRequired(DN_PROCESS_CHAIN_REPOSITORY);
       
        String processChainId = (String) dict.getRequired(DN_PROCESS_CHAIN_BO_ID);
        // Looks up by the ProcessChainID binding; an unknown id gives null.
        ProcessChainBO processChain = processChainBORepository.getProcessChainByID(processChainId);

        // return NEXT if Process Chain could be found else return ERROR
        if (processChain == null)
        {
            // Nothing is bound under ProcessChainBO on this path, so the error branch must not
            // read it.
            return PIPELET_ERROR;
        }

        dict.put(DN_PROCESS_CHAIN_BO, processChain);
        return PIPELET_NEXT;
    }
}
