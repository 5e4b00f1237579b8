/* Stand-in of the host server's property manager: the server configuration (see ConfigurationMgr). */
package com.cyrinor.beehive.core.capi.environment;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.util.Properties;

public final class PropertyMgr
{
    private static final PropertyMgr INSTANCE = new PropertyMgr();

    private PropertyMgr()
    {
    }

    public static PropertyMgr getInstance()
    {
        return INSTANCE;
    }

    public Properties getProperties()
    {
        return ConfigurationMgr.getServerProperties();
    }

    /** The setting, or null. */
    public String getProperty(String key)
    {
        return ConfigurationMgr.getServerString(key, null);
    }

    /** The setting, or the default. */
    public String getProperty(String key, String defaultValue)
    {
        return ConfigurationMgr.getServerString(key, defaultValue);
    }
}
