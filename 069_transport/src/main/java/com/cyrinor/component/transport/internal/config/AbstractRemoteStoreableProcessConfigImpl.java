package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.RemoteStorableProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract class of a process config for configuration classes that contains a
 * remote location.
 * 
 */
public abstract class AbstractRemoteStoreableProcessConfigImpl extends AbstractTransportProcessConfigImpl implements RemoteStorableProcessConfigBO
{

    /**
     * Creates a new object backed by the given persistent object using the given
     * context.
     * 
     * @param anID name of bo
     * @param ctx business object context
     * @param transportConfigurationPO persistent object used to store data of new object
     */
    protected AbstractRemoteStoreableProcessConfigImpl(final String anID, final BusinessObjectContext ctx,
                    TransportConfigurationPO transportConfigurationPO)
    {
        super(anID, ctx, transportConfigurationPO);
    }

    @Deprecated
    @Override
    public abstract TransportProcessConfigTypes getType();

    @Override
    public abstract TransportDirection getTransportDirection();

    @Override
    protected abstract String getRemoteArchive();

    @Override
    public boolean isValid()
    {
        // Only a stored port is range-checked; a missing port passes here and is judged by
        // getEffectiveURL, which needs the protocol's default port in that case.
        if (getPort() != null && (getPort().intValue() < 0 || getPort().intValue() > 65535))
        {
            return false;
        }
        // Rejects configurations where no URI can be built: no protocol, blank host, no usable
        // port, or a URI syntax error.
        if (getEffectiveURL() == null)
        {
            return false;
        }
        return super.isValid();
    }

    public String getRemoteLocation()
    {
        return getPersistentObject().getString("location.remote");
    }

    public void setRemoteLocation(String aRemoteLocation)
    {
        getPersistentObject().putString("location.remote", aRemoteLocation);
    }

    public void setHostName(String aHostName)
    {
        getPersistentObject().putString("remote.hostname", aHostName);
    }

    public String getHostName()
    {
        return getPersistentObject().getString("remote.hostname");
    }

    public Integer getPort()
    {
        return getPersistentObject().getInteger("remote.port");
    }

    public void setPort(Integer aPort)
    {
        getPersistentObject().putInteger("remote.port", aPort);
    }

    public String getUserName()
    {
        return getPersistentObject().getString("authentication.username");
    }

    public String getPassword()
    {
        return getPersistentObject().getString("authentication.password");
    }

    public void setUserName(String aUserName)
    {
        getPersistentObject().putString("authentication.username", aUserName);
    }

    public void setPassword(String aPassword)
    {
        getPersistentObject().putString("authentication.password", aPassword);
    }

    public TransportProtocol getProtocol()
    {
        String protocolname = getPersistentObject().getString("remote.protocol");
        // Reads the enum by constant name, which matches what setProtocol writes via name();
        // surrounding whitespace in the stored value is ignored.
        return protocolname != null ? TransportProtocol.valueOf(protocolname.trim()) : null;
    }

    public void setProtocol(TransportProtocol aProtocol)
    {
        getPersistentObject().putString("remote.protocol", aProtocol == null ? null : aProtocol.name());
    }

    public URI getEffectiveURL()
    {
        // With no stored port the protocol's default port must exist, otherwise no address can be
        // formed and null is returned.
        if (getProtocol() == null || StringUtils.isBlank(getHostName()) || (getPort() == null && getProtocol().getDefaultPort() == null))
        {
            return null;
        }

        final StringBuffer url = new StringBuffer();
        url.append(getProtocol().getName());
        url.append("://");
        url.append(getHostName().trim());
        // The port is written only when it differs from the protocol default. For example, a
        // default of 21 with a stored 2121 gives "<name>://host:2121", while a stored 21 or no
        // port gives "<name>://host".
        if (getPort() != null && !getPort().equals(getProtocol().getDefaultPort()))
        {
            url.append(':');

            url.append(getPort().intValue());
        }
        try
        {
            return new URI(url.toString());
        }
        catch (URISyntaxException ex)
        {
            // Syntax errors are logged only at debug level and reported as null, so callers and
            // isValid treat them like a missing URL.
            Logger.debug(this, "Effective URL is invalid", ex);
            return null;
        }
    }

    @Override
    protected void setFromProperties(Map<String, String> someData)
    {
        // The parent fills the common fields first, so subclasses that call this method get the
        // base, remote and then their own fields in that order.
        super.setFromProperties(someData);

        final String protocolString = someData.get("remote.protocol");
        TransportProtocol protocol = null;
        try
        {
            // An unknown protocol name is logged, and the protocol is then stored as null.
            protocol = TransportProtocol.forName(protocolString);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.warn(this, "Illegal transport protocol: {}", protocolString, ex);
        }
        // The protocol is always overwritten, even when the key is absent. The other entries below
        // keep their previous value when the map has a blank value for them.
        setProtocol(protocol);
        final String hostName = someData.get("remote.hostname");
        if (StringUtils.isNotBlank(hostName))
        {
            // Host names are stored trimmed and lower-cased with Locale.US, so a mixed-case host
            // entry always ends up in one stored form.
            setHostName(hostName.trim().toLowerCase(Locale.US));
        }
        final String remoteLocation = someData.get("location.remote");
        if (StringUtils.isNotBlank(remoteLocation))
        {
            setRemoteLocation(remoteLocation.trim());
        }
        final String username = someData.get("authentication.username");
        if (StringUtils.isNotBlank(username))
        {
            setUserName(username.trim());
        }
        final String password = someData.get("authentication.password");
        if (StringUtils.isNotBlank(password))
        {
            // The password is stored exactly as given, without trimming, since surrounding spaces
            // may be part of it.
            setPassword(password);
        }
        final String port = someData.get("remote.port");
        if (StringUtils.isNotBlank(port))
        {
            try
            {
                // The range is not checked here; an out-of-range port is stored and then rejected
                // by isValid. An unparsable value is logged and leaves the previous port in place.
                setPort(Integer.valueOf(port.trim()));
            }
            catch (NumberFormatException ex)
            {
                Logger.warn(this, "Illegal port: {}", port, ex);
            }
        }
    }

}
