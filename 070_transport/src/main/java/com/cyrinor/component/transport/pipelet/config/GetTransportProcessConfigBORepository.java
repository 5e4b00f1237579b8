/*
 * Looks up the transport process configuration repository from the application in the pipeline
 * dictionary, binds it to the given configuration domain and hands it on under the output key. A
 * failed lookup ends the pipelet with an error result instead of throwing.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;

public class GetTransportProcessConfigBORepository extends Pipelet {
    /**
     * IO STRING
     */
    private static final String IO_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    /**
     * Input key for the domain that is set on the repository before it is passed on.
     */
    private static final String IO_CONFIG_DOMAIN = "ConfigDomain";
    private static final String IO_APPLICATION_BO = "ApplicationBO";

    /**
     * Executes this Pipelet.
     * 
     * @param aPipelineDictionary
     *            the input and output values of this Pipelet.
     * @return an int describing the completion state of the Pipelet
     * @exception PipeletExecutionException
     *                if the pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
        ApplicationBO applicationBO = aPipelineDictionary.getRequired(IO_APPLICATION_BO);
        // Starts as null so that a lookup that throws falls through to the null check below.
        TransportProcessConfigurationBORepository transportProcessConfigBORepository = null;
        try {
            transportProcessConfigBORepository = applicationBO
                    .getRepository("TransportProcessConfigurationBORepository");
        } catch (ApplicationBOException e) {
            Logger.debug(this,
                    "Could not look up transport process configuration business object repository for application {}",
                    applicationBO.getID(), e);
            Logger.error(this,
                    "Could not look up transport process configuration business object repository for application {}",
                    applicationBO.getID(), e);
        }

        // Covers both a thrown lookup failure and a lookup that returns null; either way nothing
        // is put in the dictionary.
        if (transportProcessConfigBORepository == null) {
            return PIPELET_ERROR;
        }
        // Read only after a successful lookup, so the config domain is not read when the lookup
        // fails.
        Domain configDomain = aPipelineDictionary.getRequired(IO_CONFIG_DOMAIN);
        transportProcessConfigBORepository.setConfigurationDomain(configDomain);

        // The repository already carries the config domain when later pipelets read it.
        aPipelineDictionary.put(IO_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY, transportProcessConfigBORepository);
        return PIPELET_NEXT;

    }
}
