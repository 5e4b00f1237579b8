/*
 * Copies the remote-endpoint fields (protocol, host, port, remote location, user name, password)
 * from the pipeline dictionary onto a RemoteStorableProcessConfigBO, for subclass pipelets to call
 * from execute. Each field follows the update mode inherited from
 * AbstractUpdateTransportConfiguration. By default a missing or empty entry leaves the stored
 * value untouched. In replace mode every field is written, so missing entries become null.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.RemoteStorableProcessConfigBO;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractUpdateRemoteStorableTransportConfiguration
                extends AbstractUpdateTransportConfiguration
{
    private static final String DN_PROTOCOL = "Protocol";
    private static final String DN_HOST_NAME = "HostName";
    private static final String DN_PORT = "Port";
    private static final String DN_REMOTE_LOCATION = "RemoteLocation";
    private static final String DN_USER_NAME = "UserName";
    private static final String DN_PASSWORD = "Password";

    @Override
    public abstract int execute(PipelineDictionary aPipelineDictionary);

    /**
     * Relies on init having run, since allowNullValues reads the flag that init records from the
     * UpdateMode setting.
     */
    protected void setRemoteStorableParameters(RemoteStorableProcessConfigBO aConfig, PipelineDictionary aPipelineDictionary)
    {

        String protocolString = (String)aPipelineDictionary.getOptional(DN_PROTOCOL);
        TransportProtocol protocol = null;
        if (StringUtils.isNotBlank(protocolString))
        {
            try
            {
                protocol = TransportProtocol.forName(protocolString);
            }
            catch (IllegalArgumentException ex)
            {
                // An unknown protocol name is logged only at debug level and protocol stays null,
                // so replace mode clears the stored protocol and default mode keeps it.
                Logger.debug(AbstractUpdateRemoteStorableTransportConfiguration.this, "Illegal transport protocol: {}",
                                protocolString, ex);
            }
        }

        if (allowNullValues() || protocol != null)
        {
            aConfig.setProtocol(protocol);
        }

        String hostName = (String)aPipelineDictionary.getOptional(DN_HOST_NAME);
        // Only an emptiness check applies here, so in replace mode an empty host name is written
        // as an empty string, not as null; the other string fields below behave the same way.
        if (allowNullValues() || StringUtils.isNotEmpty(hostName))
        {
            aConfig.setHostName(hostName);
        }

        Integer port = (Integer)aPipelineDictionary.getOptional(DN_PORT);
        if (allowNullValues() || port != null)
        {
            aConfig.setPort(port);
        }

        String remoteLocation = (String)aPipelineDictionary.getOptional(DN_REMOTE_LOCATION);
        if (allowNullValues() || StringUtils.isNotEmpty(remoteLocation))
        {
            aConfig.setRemoteLocation(remoteLocation);
        }

        String username = (String)aPipelineDictionary.getOptional(DN_USER_NAME);
        if (allowNullValues() || StringUtils.isNotEmpty(username))
        {
            aConfig.setUserName(username);
        }

        String password = (String)aPipelineDictionary.getOptional(DN_PASSWORD);
        if (allowNullValues() || StringUtils.isNotEmpty(password))
        {
            aConfig.setPassword(password);
        }
    }
}
