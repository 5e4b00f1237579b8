package com.cyrinor.component.transport.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Businessobject which executes a filetransport
 * 
 *
 */
public interface TransportExecutorBO extends BusinessObject
{
    /**
     * Executes a filetransport
     * 
     * @throws TransportException if something fails
     */
    void execute() throws TransportException;
}
