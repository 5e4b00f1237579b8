/* Stand-in of the host's configuration of an application: the preferences of its domains in order, then
   the server configuration. */
package com.cyrinor.beehive.configuration.capi.common;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;

import java.util.Arrays;
import java.util.List;

public class Configuration
{
    private final List<Domain> domains;

    public Configuration(Domain... domains)
    {
        this.domains = Arrays.asList(domains);
    }

    public String getString(String key, String defaultValue)
    {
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
}
