/* Stand-in of the host server's configuration: a domain's preference, else the server configuration
   (server.properties of the stand-in over the settings that the parts ship, config/*.properties), else the
   default. */
package com.cyrinor.beehive.core.capi.configuration;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class ConfigurationMgr
{
    private static final Properties SERVER = new Properties();
    private static final ConfigurationMgr INSTANCE = new ConfigurationMgr();

    static
    {
        try (InputStream in = ConfigurationMgr.class.getResourceAsStream("/server.properties"))
        {
            for (com.google.common.reflect.ClassPath.ResourceInfo r : com.google.common.reflect.ClassPath
                            .from(ConfigurationMgr.class.getClassLoader()).getResources())
            {
                if (r.getResourceName().startsWith("config/") && r.getResourceName().endsWith(".properties"))
                {
                    try (InputStream part = r.url().openStream())
                    {
                        SERVER.load(part);
                    }
                }
            }
            if (in != null)
            {
                SERVER.load(in);
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private ConfigurationMgr()
    {
    }

    /** A setting of the server configuration; a system property of the same name overrides it. */
    public static String getServerString(String key, String defaultValue)
    {
        return System.getProperty(key, SERVER.getProperty(key, defaultValue));
    }

    /** A setting of the server configuration. */
    public static String getString(String key, String defaultValue)
    {
        return getServerString(key, defaultValue);
    }

    public static String getString(Domain domain, String key, String defaultValue)
    {
        Object preference = NamingMgr.getManager(DomainPreferenceMgr.class).getPreference(key, domain);
        return preference != null ? preference.toString() : getServerString(key, defaultValue);
    }

    public static ConfigurationMgr getInstance()
    {
        return INSTANCE;
    }

    /** The configuration of the domain: its preferences, then the server configuration. */
    public Configuration getConfiguration(Domain domain)
    {
        return new Configuration(domain);
    }

    /** The server configuration with the system properties over it. */
    public static Properties getServerProperties()
    {
        Properties result = new Properties();
        result.putAll(SERVER);
        result.putAll(System.getProperties());
        return result;
    }

    /** The server configuration. */
    public Configuration getConfiguration()
    {
        return new Configuration();
    }

    /** The configuration of this server instance: the server configuration. */
    public Configuration getInstanceConfiguration()
    {
        return new Configuration();
    }

    /** The configuration of the cluster: the server configuration. */
    public Configuration getClusterConfiguration()
    {
        return new Configuration();
    }
}
