/*
 * Adds a stored transport direction and a delete flag to the remote configuration, and derives the
 * remote archive path by joining the remote location with the archive. The direction is kept in
 * the persistent object under "process.direction" as the enum constant name. setFromProperties
 * chains to the remote and base parsing before reading these two entries. isValid requires a
 * direction before running the inherited checks.
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.config.RemoteStorableTransferDirectionProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractRemoteStoreableTransportDirectionProcessConfigImpl extends AbstractRemoteStoreableProcessConfigImpl
                implements RemoteStorableTransferDirectionProcessConfigBO
{
    /**
     * Creates a new object backed by the given persistent object using
     * the given context.
     * 
     * @param anID name of bo
     * @param ctx business object context
     * @param transportConfigurationPO persistent object used to store data of new object
     */
    protected AbstractRemoteStoreableTransportDirectionProcessConfigImpl(final String anID, final BusinessObjectContext ctx,
                    TransportConfigurationPO transportConfigurationPO)
    {
        super(anID, ctx, transportConfigurationPO);
    }
    
    @Deprecated
    @Override
    public abstract TransportProcessConfigTypes getType();

    @Override
    public TransportDirection getTransportDirection()
    {
        String enumName = getPersistentObject().getString("process.direction");
        // Parsed by enum constant name, as written by setTransportDirection; null when nothing is
        // stored.
        return enumName != null ? TransportDirection.valueOf(enumName.trim()) : null;
    }

    public void setTransportDirection(TransportDirection aTransportDirection)
    {
        getPersistentObject().putString("process.direction", aTransportDirection == null ? null : aTransportDirection.name());
    }

    @Override
    public boolean isValid()
    {
        TransportDirection type = getTransportDirection();
        // A configuration without a direction is invalid. The base class checks this too, but
        // failing here skips the port, URL and file-system checks.
        if (type == null)
        {
            return false;
        }
        return super.isValid();
    }

    @Override
    protected void setFromProperties(Map<String, String> someData)
    {
        super.setFromProperties(someData);

        final String transportDirectionString = someData.get("process.direction");
        TransportDirection transportDirection = null;
        // A blank value and an unknown name both end up storing null. The unknown name is logged
        // as an error, and isValid then reports the configuration as invalid.
        if (StringUtils.isNotBlank(transportDirectionString))
        {
            try
            {
                transportDirection = TransportDirection.valueOf(transportDirectionString.trim());
            }
            catch (IllegalArgumentException ex)
            {
                Logger.error(this, "Invalid transport direction type: {}", transportDirectionString, ex);
            }
        }
        setTransportDirection(transportDirection);
        final String delete = someData.get("process.delete");
        if (StringUtils.isNotBlank(delete))
        {
            // Any text other than "true" (case-insensitive) parses to false.
            setDelete(Boolean.parseBoolean(delete.trim()));
        }
        else
        {
            // Unlike most fields, a missing delete entry does not keep the old value; it resets
            // the flag to false.
            setDelete(false);
        }

    }

    @Override
    protected String getRemoteArchive()
    {
        final String remoteLocation = getRemoteLocation();
        final String archive = getArchive();
        // Both parts blank means there is no remote archive at all, rather than an empty path.
        if (StringUtils.isBlank(remoteLocation) && StringUtils.isBlank(archive))
        {
            return null;
        }
        final StringBuilder remoteArchive = new StringBuilder(50);
        if (StringUtils.isNotBlank(remoteLocation))
        {
            remoteArchive.append(remoteLocation);
        }
        // The separator is added only when both parts are present. For example, location "in" and
        // archive "done" give "in/done", while only "done" gives "done". The parts are appended
        // untrimmed.
        if (StringUtils.isNotBlank(remoteLocation) && StringUtils.isNotBlank(archive))
        {
            remoteArchive.append('/');
        }
        if (StringUtils.isNotBlank(archive))
        {
            remoteArchive.append(archive);
        }
        if (remoteArchive.length() > 0)
        {
            return remoteArchive.toString();
        }
        return null;
    }

}
