package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.HTTPAuthenticationMethod;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class UpdateHTTPTransportConfiguration.
 */
public class UpdateHTTPTransportConfiguration extends AbstractUpdateRemoteStorableTransportConfiguration {

    /**
     * DN value
     */
    private static final String DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO = "HTTPTransportProcessConfigBO";

    /**
     * DN value
     */
    private static final String DN_HTTP_METHOD = "HTTPMethod";

    /**
     * DN value
     */
    private static final String DN_AUTHENTICATION_METHOD = "AuthenticationMethod";

    /**
     * DN value
     */
    private static final String DN_URL_PARAMETER_LIST = "URLParameterList";

    /**
     * DN value
     */
    private static final String DN_LOCAL_FILE_NAME = "LocalFileName";

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary
     * )
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) {
        // get required HTTPTransportProcessConfigBO form dictionary
        HTTPTransportProcessConfigBO configBO = aPipelineDictionary.getRequired(DN_HTTP_TRANSPORT_PROCESS_CONFIG_BO);

        // set parameters which are common for all transport configurations from dictionary to http transport
        // configuration
        setCommonParameters(configBO, aPipelineDictionary);

        // set remote storable related parameters
        setRemoteStorableParameters(configBO, aPipelineDictionary);

        // set http specific parameters
        setHTTPParameters(configBO, aPipelineDictionary);

        return PIPELET_NEXT;
    }

    /**
     * Sets all the http specific parameters; if parameters are missing in given dictionary ignore update of the
     * attribute.
     * 
     * @param aConfig
     *            the http transport configuration
     * @param aPipelineDictionary
     *            the pipeline dictionary
     */
    protected void setHTTPParameters(HTTPTransportProcessConfigBO aConfig,
                                     PipelineDictionary aPipelineDictionary) {
        String httpMethod = (String) aPipelineDictionary.getOptional(DN_HTTP_METHOD);
        // Unlike the other values, the method string is not validated or trimmed.
        if (allowNullValues() || StringUtils.isNotEmpty(httpMethod)) {
            aConfig.setHTTPMethod(httpMethod);
        }

        HTTPAuthenticationMethod authenticationMethod = null;
        String authenticationMethodString = (String) aPipelineDictionary.getOptional(DN_AUTHENTICATION_METHOD);
        if (StringUtils.isNotBlank(authenticationMethodString)) {
            try {
                // Matching is case-sensitive after trimming; an unknown name is logged and treated
                // as absent.
                authenticationMethod = HTTPAuthenticationMethod.valueOf(authenticationMethodString.trim());
            } catch (IllegalArgumentException e) {
                Logger.error(this, "Invalid authentication method: {}", authenticationMethodString, e);
            }
        }
        // When null values are allowed, an invalid name clears the stored method.
        if (allowNullValues() || authenticationMethod != null) {
            aConfig.setAuthenticationMethod(authenticationMethod);
        }

        String urlParameterList = (String) aPipelineDictionary.getOptional(DN_URL_PARAMETER_LIST);
        if (allowNullValues() || StringUtils.isNotBlank(urlParameterList)) {
            // Trimming to empty keeps split from getting null when null values are allowed, so a
            // missing list becomes an empty list.
            urlParameterList = StringUtils.trimToEmpty(urlParameterList);
            // Tokens are separated by ';' and empty tokens are dropped, so "a=1;;b=2" gives two
            // parameters.
            aConfig.setURLParameters(Arrays.asList(StringUtils.split(urlParameterList, ';')));
        }

        String localFileName = (String) aPipelineDictionary.getOptional(DN_LOCAL_FILE_NAME);
        // A blank name counts as missing here, while the email pipelet only skips empty strings.
        if (allowNullValues() || StringUtils.isNotBlank(localFileName)) {
            aConfig.setLocalFileName(localFileName);
        }
    }

}
