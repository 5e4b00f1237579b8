/*
 * Creates a new transport process configuration from a type and a display name taken from the
 * pipeline dictionary. For EMAIL, HTTP, FTP and SFTP it uses the repository's by-name create
 * method; for any other type it uses a matching injected transport provider. It follows the same
 * flow as the ProcessID-based create pipelet. Success stores the object under its type-specific
 * key and the generic TransportProcessConfigBO key and returns PIPELET_NEXT; failure returns
 * PIPELET_ERROR.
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

public class CreateTransportConfigurationByName extends Pipelet
{
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    private static final String DN_TYPE = "Type";
    private static final String DN_DISPLAY_NAME = "DisplayName";
    private static final String DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO = "EmailTransportProcessConfigBO";
    private static final String DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO = "HTTPTransportProcessConfigBO";
    private static final String DN_FTP_TRANSPORT_PROCESS_CONFIG_BO = "FTPTransportProcessConfigBO";
    private static final String DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO = "SFTPTransportProcessConfigBO";
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO = "TransportProcessConfigBO";

    /**
     * Providers are keyed by type name; only type names outside the four built-in cases reach this
     * map.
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
        // DisplayName is required here and no ProcessID is read; the repository or provider create
        // methods take only the name and type.
        String displayName = aPipelineDictionary.getRequired(DN_DISPLAY_NAME);

        TransportProcessConfigBO config = null;

        // Case-sensitive: for example "Email" misses the EMAIL case and succeeds only if a
        // provider is registered under "Email".
        switch (configType)
        {
            case "EMAIL":
                config = configRepository.createTransportProcessConfigBOByName(displayName,
                                TransportProcessConfigTypes.EMAIL);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "HTTP":
                config = configRepository.createTransportProcessConfigBOByName(displayName, TransportProcessConfigTypes.HTTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "FTP":
                config = configRepository.createTransportProcessConfigBOByName(displayName, TransportProcessConfigTypes.FTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_FTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            case "SFTP":
                config = configRepository.createTransportProcessConfigBOByName(displayName, TransportProcessConfigTypes.SFTP);
                if (config != null)
                {
                    aPipelineDictionary.put(DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO, config);
                }
                break;
            default:
                // Lookup transport configuration through external provider

                TransportProvider provider = transportProviders.get(configType);
                if (provider != null)
                {
                    // The provider is handed the repository's configuration domain and context
                    // rather than the repository itself.
                    config = provider.createTransportProcessConfigBOByName(displayName, configRepository.getConfigurationDomain(),
                                    configRepository.getContext());
                    if (config != null)
                    {
                        // Each provider names its own type-specific key.
                        aPipelineDictionary.put(provider.getDictionaryKey(), config);
                    }
                }
                break;
        }
        // A null from the repository, a null from the provider and a missing provider all end in
        // PIPELET_ERROR without the generic key being set.
        if (config != null)
        {
            aPipelineDictionary.put(DN_TRANSPORT_PROCESS_CONFIG_BO, config);
            return PIPELET_NEXT;
        }
        return PIPELET_ERROR;
    }
}
