/*
 * Loads an existing transport process configuration by ProcessID from the repository. It publishes
 * the configuration under the generic TransportProcessConfigBO key and also under a key chosen by
 * its stored config type. EMAIL, HTTP, FTP and SFTP use fixed keys; other types use the key named
 * by the injected transport provider registered for that type. A missing configuration is the only
 * case that returns PIPELET_ERROR.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;
import com.cyrinor.component.transport.capi.provider.TransportProvider;

import java.util.Map;

public class GetTransportConfiguration extends Pipelet
{
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    private static final String DN_PROCESS_ID = "ProcessID";
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO = "TransportProcessConfigBO";
    private static final String DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO = "EmailTransportProcessConfigBO";
    private static final String DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO = "HTTPTransportProcessConfigBO";
    private static final String DN_FTP_TRANSPORT_PROCESS_CONFIG_BO = "FTPTransportProcessConfigBO";
    private static final String DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO = "SFTPTransportProcessConfigBO";

    @Inject
    private Map<String, TransportProvider> transportProviders;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // get required configuration

        TransportProcessConfigurationBORepository configRepository = aPipelineDictionary
            .getRequired(DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY);
        String processID = aPipelineDictionary.getRequired(DN_PROCESS_ID);

        TransportProcessConfigBO config = configRepository.getTransportProcessConfigBO(processID);
        // The error log shows the lookup as the process ID and domain name joined by @, and
        // nothing is written to the dictionary.
        if (config == null)
        {
            Logger.error(this, "Could not find transport configuration {}@{}", processID,
                            configRepository.getConfigurationDomain().getDomainName());
            return PIPELET_ERROR;
        }

        // Place generic transport configuration

        aPipelineDictionary.put(DN_TRANSPORT_PROCESS_CONFIG_BO, config);

        // The type decides only the extra key; the generic key above is already set whatever the
        // type.
        switch (config.getConfigType())
        {
            case "EMAIL":
                aPipelineDictionary.put(DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO, config);
                break;
            case "HTTP":
                aPipelineDictionary.put(DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                break;
            case "FTP":
                aPipelineDictionary.put(DN_FTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                break;
            case "SFTP":
                aPipelineDictionary.put(DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                break;
            default:
                // Lookup transport configuration through external provider

                TransportProvider provider = transportProviders.get(config.getConfigType());
                if (provider != null)
                {
                    aPipelineDictionary.put(provider.getDictionaryKey(), config);
                }
                else
                {
                    // An unknown type without a provider only triggers a warning. The
                    // configuration stays under the generic key alone, and the pipelet still
                    // returns PIPELET_NEXT.
                    Logger.warn(this, "Unhandled transport process type: {}", config.getConfigType());
                }
                break;
        }

        return PIPELET_NEXT;
    }
}
