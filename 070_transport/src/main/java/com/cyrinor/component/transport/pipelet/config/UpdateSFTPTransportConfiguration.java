package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.SFTPAuthenticationMethod;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class UpdateSFTPTransportConfiguration.
 */
public class UpdateSFTPTransportConfiguration extends
                AbstractUpdateRemoteTransferDirectionStorableTransportConfiguration {

    /**
     * DN value
     */
    private static final String DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO = "SFTPTransportProcessConfigBO";

    /**
     * DN value
     */
    private static final String DN_AUTHENTICATION_METHOD = "AuthenticationMethod";

    /**
     * DN value
     */
    private static final String DN_KEY_FILE_PATH = "KeyFilePath";

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.
     * PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) {
        // get required SFTPTransportProcessConfigBO form dictionary
        SFTPTransportProcessConfigBO configBO = aPipelineDictionary.getRequired(DN_SFTP_TRANSPORT_PROCESS_CONFIG_BO);

        // set parameters which are common for all transport configurations from dictionary to sftp transport
        // configuration
        setCommonParameters(configBO, aPipelineDictionary);

        // set remote storable related parameters
        setRemoteStorableParameters(configBO, aPipelineDictionary);

        // set file storable transfer direction specific parameters
        setRemoteStorableTransferDirectionParameters(configBO, aPipelineDictionary);

        // set sftp specific parameters
        setSFTPParameters(configBO, aPipelineDictionary);

        return PIPELET_NEXT;
    }

    /**
     * Sets all the sftp specific parameters; if parameters are missing in given dictionary ignore update of the
     * attribute.
     * 
     * @param aConfig
     *            the sftp transport configuration
     * @param aPipelineDictionary
     *            the pipeline dictionary
     */
    protected void setSFTPParameters(SFTPTransportProcessConfigBO aConfig,
                                     PipelineDictionary aPipelineDictionary) {
        SFTPAuthenticationMethod authenticationMethod = null;
        String authenticationMethodString = (String) aPipelineDictionary.getOptional(DN_AUTHENTICATION_METHOD);
        if (StringUtils.isNotBlank(authenticationMethodString)) {
            try {
                // Matching is case-sensitive after trimming; an unknown name is logged and treated
                // as absent.
                authenticationMethod = SFTPAuthenticationMethod.valueOf(authenticationMethodString.trim());
            } catch (IllegalArgumentException e) {
                Logger.error(this, "Invalid authentication method: {}", authenticationMethodString, e);
            }
        }
        if (authenticationMethod != null) {
            aConfig.setAuthenticationMethod(authenticationMethod);
            String keyFilePath = (String) aPipelineDictionary.getOptional(DN_KEY_FILE_PATH);
            // The key file path is stored only together with the KEY method; for any other method
            // the existing path is left as it is.
            if (SFTPAuthenticationMethod.KEY.equals(authenticationMethod) && StringUtils.isNotEmpty(keyFilePath)) {
                aConfig.setKeyFilePath(keyFilePath);
            }
        } else if (allowNullValues()) {
            aConfig.setAuthenticationMethod(null);
            aConfig.setKeyFilePath(null);
        }
    }

}
