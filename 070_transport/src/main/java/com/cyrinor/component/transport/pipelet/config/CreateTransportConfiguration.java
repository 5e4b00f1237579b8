/*
 * Creates a new transport process configuration of the type named in the pipeline dictionary and
 * publishes it for later pipeline steps. The repository creates the built-in types EMAIL, HTTP,
 * FTP and SFTP. Any other type name is looked up in the injected map of transport providers, and
 * the provider creates the object from the repository's configuration domain and context. A
 * created object is stored under a type-specific key and also under the generic
 * TransportProcessConfigBO key.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;
import com.cyrinor.component.transport.capi.provider.TransportProvider;

import java.util.Map;

public class CreateTransportConfiguration extends Pipelet
{
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    private static final String DN_TYPE = "Type";
    private static final String DN_PROCESS_ID = "ProcessID";
    private static final String DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO = "EmailTransportProcessConfigBO";
    private static final String DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO = "HTTPTransportProcessConfigBO";
    private static final String DN_FTP_TRANSPORT_PROCESS_CONFIG_BO = "FTPTransportProcessConfigBO";
    private static final String DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO = "SFTPTransportProcessConfigBO";
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO = "TransportProcessConfigBO";

    /**
     * Providers are keyed by type name and consulted only for names that match none of the four
     * built-in cases, so a provider registered under a built-in name is never used here.
     */
    @Inject
    private Map<String, TransportProvider> transportProviders;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // get required configuration

        TransportProcessConfigurationBORepository configRepository = aPipelineDictionary
            .getRequired(DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY);
        String configType = aPipelineDictionary.getRequired(DN_TYPE);
        String processID = aPipelineDictionary.getRequired(DN_PROCESS_ID);

        TransportProcessConfigBO config = null;

        // The match is exact: "ftp" is not the FTP case. It goes to the provider lookup and fails
        // unless a provider is registered under that name.
        switch (configType)
        {
            case "EMAIL":
                config = configRepository.createTransportProcessConfigBO(processID,
                                TransportProcessConfigTypes.EMAIL);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "HTTP":
                config = configRepository.createTransportProcessConfigBO(processID, TransportProcessConfigTypes.HTTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "FTP":
                config = configRepository.createTransportProcessConfigBO(processID, TransportProcessConfigTypes.FTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_FTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "SFTP":
                config = configRepository.createTransportProcessConfigBO(processID, TransportProcessConfigTypes.SFTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            default:
                // Lookup transport configuration through external provider

                TransportProvider provider = transportProviders.get(configType);
                // With no provider for the type, config stays null and execution reaches the error
                // exit.
                if (provider != null)
                {
                    config = provider.createTransportProcessConfigBO(processID, configRepository.getConfigurationDomain(),
                                    configRepository.getContext());
                    if (config != null)
                    {
                        // Each provider names its own type-specific key here, in place of the
                        // constants used by the built-in cases.
                        aPipelineDictionary.put(provider.getDictionaryKey(), config);
                    }
                }
                break;
        }
        // The generic key is set only on success, so on PIPELET_ERROR this pipelet has written
        // neither key. A repository or provider returning null counts as failure.
        if (config != null)
        {
            aPipelineDictionary.put(DN_TRANSPORT_PROCESS_CONFIG_BO, config);
            return PIPELET_NEXT;
        }
        return PIPELET_ERROR;
    }
}
