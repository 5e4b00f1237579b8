package com.cyrinor.component.transport.capi.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.SortedSet;

/**
 * Repository to manage TransportProcessConfigs
 * 
 *
 */
public interface TransportProcessConfigurationBORepository extends BusinessObjectRepository
{
    /**
     * Extension-ID
     */
    String EXTENSION_ID = "TransportProcessConfigurationBORepository";

    /**
     * File with known process_IDs + descriptions
     */
    String PROCESS_ID_REGISTRY_FILE = "transportprocesstemplates.properties";


    /**
     * Gets related domain
     * 
     * @return the domain
     */
    Domain getConfigurationDomain();
    
    /**
     * Sets the related domain
     * 
     * @param  aConfigurationdomain the domain
     */
    void setConfigurationDomain(final Domain aConfigurationdomain);

    
    /**
     * returns all TransportProcessConfigs
     * 
     * @return a sorted set of {@link TransportProcessConfigBO}
     */
    SortedSet<TransportProcessConfigBO> getTransportProcessConfigBOs();

    /**
     * returns the TransportProcessConfig (see {@link TransportProcessConfigBO})
     * @param aProcessID ProcessID of the TransportProcessConfig in search
     * @return TransportProcessConfig (see {@link TransportProcessConfigBO})
     */
    TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID);

    /**
     * Creates a new TransportProcessConfig (see {@link TransportProcessConfigBO})
     * @param aProcessID the process ID
     * @param aTransportProcessType TransportProcessConfig-type
     * @return a new {@link TransportProcessConfigBO}
     */
    TransportProcessConfigBO createTransportProcessConfigBO(String aProcessID, TransportProcessConfigTypes aTransportProcessType);

    
    /**
     * Creates a new TransportProcessConfig (see {@link TransportProcessConfigBO})
     * from a process name
     * 
     * @param aProcessName to set on this BO
     * @param aTransportProcessType TransportProcessConfig-type
     * @return a new {@link TransportProcessConfigBO}
     */
    TransportProcessConfigBO createTransportProcessConfigBOByName(String aProcessName, TransportProcessConfigTypes aTransportProcessType);

  
    /**
     * Deletes this TransportProcessConfig 
     * @param aTransportProcessConfig transportProcess (see {@link TransportProcessConfigBO})
     */
    void delete(TransportProcessConfigBO aTransportProcessConfig);
}
