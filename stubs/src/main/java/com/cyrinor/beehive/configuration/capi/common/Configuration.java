/* Stand-in of the host's configuration of an application: the preferences of its domains in order, then
   the server configuration. A configuration of a service has its own values, which come first. */
package com.cyrinor.beehive.configuration.capi.common;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Configuration
{
    private final List<Domain> domains;
    private Properties values;

    public Configuration(Domain... domains)
    {
        this.domains = Arrays.asList(domains);
    }

    /** A configuration of its own values, then of the domains. */
    public Configuration(Properties values, Domain... domains)
    {
        this(domains);
        this.values = values;
    }

    public String getString(String key, String defaultValue)
    {
        if (values != null && values.getProperty(key) != null)
        {
            return values.getProperty(key);
        }
        for (Domain domain : domains)
        {
            Object value = NamingMgr.getManager(DomainPreferenceMgr.class).getPreference(key, domain);
            if (value != null)
            {
                return value.toString();
            }
        }
        return ConfigurationMgr.getServerString(key, defaultValue);
    }

    /** The value of the key, or null if it has none. */
    public String getString(String key)
    {
        return getString(key, null);
    }

    /** The whole number of the key, or null if it has none. */
    public Integer getInteger(String key)
    {
        String value = getString(key, null);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
    }

    /** The whole number of the key, or the default if it has none. */
    public int getInteger(String key, int defaultValue)
    {
        Integer value = getInteger(key);
        return value == null ? defaultValue : value;
    }

    /** The flag of the key, or null if it has none. */
    public Boolean getBoolean(String key)
    {
        String value = getString(key, null);
        return value == null ? null : Boolean.valueOf(value);
    }

    /** The number of the key, or the default if it has none. */
    public double getDouble(String key, double defaultValue)
    {
        String value = getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    /** The whole number of the key, or the default if it has none. */
    public Integer getInteger(String key, Integer defaultValue)
    {
        Integer value = getInteger(key);
        return value == null ? defaultValue : value;
    }
}
