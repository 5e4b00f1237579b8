/*
 * Adds the transfer-direction field to the remote-endpoint updates of its superclass. It reads a
 * TransferDirection entry from the pipeline dictionary and stores it on a
 * RemoteStorableTransferDirectionProcessConfigBO under the same keep-or-replace rule.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.config.RemoteStorableTransferDirectionProcessConfigBO;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractUpdateRemoteTransferDirectionStorableTransportConfiguration
                extends AbstractUpdateRemoteStorableTransportConfiguration
{
    private static final String DN_TRANSFER_DIRECTION = "TransferDirection";

    @Override
    public abstract int execute(PipelineDictionary aPipelineDictionary);

    protected void setRemoteStorableTransferDirectionParameters(RemoteStorableTransferDirectionProcessConfigBO aConfig, PipelineDictionary aPipelineDictionary)
    {
        String transportDirectionString = (String)aPipelineDictionary.getOptional(DN_TRANSFER_DIRECTION);
        TransportDirection transportDirection = null;

        if (StringUtils.isNotBlank(transportDirectionString))
        {
            try
            {
                // The name is trimmed first, so surrounding spaces are ignored, and must then
                // match a constant name exactly, since valueOf is case-sensitive.
                transportDirection = TransportDirection.valueOf(transportDirectionString.trim());
            }
            catch (IllegalArgumentException ex)
            {
                // Unlike the protocol parse in the superclass, an invalid name is logged as an
                // error. The direction stays null, so replace mode clears it and default mode
                // keeps the stored one.
                Logger.error(this, "Invalid transport direction type: {}", transportDirectionString, ex);
            }
        }
        if (allowNullValues() || transportDirection != null)
        {
            aConfig.setTransportDirection(transportDirection);
        }
    }
}
