package com.cyrinor.component.transport.capi.provider;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.transport.capi.TransportExecutorBO;
import com.cyrinor.component.transport.capi.config.TransportConfiguration;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;

/**
 * A kind of transport besides the built-in ones (Email, FTP, HTTP, SFTP): it makes the configurations of its
 * type and the executors that run them. The providers are bound by their configuration type.
 */
public interface TransportProvider
{
    /**
     * The configuration type that the provider's configurations have.
     */
    String getConfigType();

    /**
     * The pipeline dictionary key under which the pipelets put a configuration of this type.
     */
    String getDictionaryKey();

    /**
     * The configuration of that process ID in the domain, made if there is none; null for a blank ID.
     */
    TransportProcessConfigBO createTransportProcessConfigBO(String aProcessID, Domain aDomain, BusinessObjectContext someContext);

    /**
     * A new configuration of that display name in the domain, under a process ID made from the name.
     */
    TransportProcessConfigBO createTransportProcessConfigBOByName(String aDisplayName, Domain aDomain,
                    BusinessObjectContext someContext);

    /**
     * The configuration of that process ID over the stored transport configuration of this type.
     */
    TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID, BusinessObjectContext someContext,
                    TransportConfiguration aConfiguration);

    /**
     * The executor that runs a configuration of this type.
     */
    TransportExecutorBO createTransportExecutorBO(String anID, BusinessObjectContext someContext, TransportProcessConfigBO aConfig);
}
