/*
 * Deletes, through the repository, the transport process configuration found under
 * TransportProcessConfigBO in the pipeline dictionary, after first removing it from the
 * dictionary. Both entries are required, and the pipelet returns PIPELET_NEXT whenever the delete
 * call returns without throwing.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;

public class DeleteTransportConfiguration extends Pipelet
{
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO = "TransportProcessConfigBO";

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // get required configuration

        TransportProcessConfigurationBORepository configRepository = aPipelineDictionary
            .getRequired(DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY);
        TransportProcessConfigBO configBO = aPipelineDictionary.getRequired(DN_TRANSPORT_PROCESS_CONFIG_BO);

        aPipelineDictionary.remove(configBO);

        // Runs after the dictionary removal; the configuration object is still held in a local
        // variable for this call.
        configRepository.delete(configBO);

        return PIPELET_NEXT;
    }
}
