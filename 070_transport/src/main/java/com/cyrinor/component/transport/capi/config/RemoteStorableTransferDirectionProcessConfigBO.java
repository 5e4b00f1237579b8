package com.cyrinor.component.transport.capi.config;

import com.cyrinor.component.transport.capi.TransportDirection;

/**
 * TransportProcess interface for all protocols with remote location like http/ftp/...
 * 
 *
 */
public interface RemoteStorableTransferDirectionProcessConfigBO extends RemoteStorableProcessConfigBO
{
    /**
     * 
     * Sets the transport direction (see {@link TransportDirection}) for this TransportProcessConfig
     * @param aDirection Direction of the transport
     * 
     */
    void setTransportDirection(TransportDirection aDirection);

}
