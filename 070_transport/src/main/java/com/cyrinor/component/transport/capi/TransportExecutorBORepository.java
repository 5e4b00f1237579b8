package com.cyrinor.component.transport.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;

/**
 * Repositoryclass to create TransportExecutorBOs (see {@link TransportExecutorBO})
 * 
 */
public interface TransportExecutorBORepository extends BusinessObjectRepository
{
    /**
     * Extension ID
     */
    String EXTENSION_ID = "TransportExecutorBORepository";


    /**
     * Creates a TransportExecutorBO from a TransportProcessConfigBO
     * @param processConfig Configuration of the TransportProcess (see {@link TransportProcessConfigBO})
     * @return TransportExecutorBO to execute this TransportProcess 
     */
    TransportExecutorBO createTransportExecutorBO(TransportProcessConfigBO processConfig);
}
