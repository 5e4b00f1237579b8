/* Stand-in of the host server's import preferences: the settings of the import's domain (see
   ConfigurationMgr.getString). */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;

public class Preferences
{
    private final Domain domain;

    public Preferences(Domain domain)
    {
        this.domain = domain;
    }

    public Boolean getPreferenceAsBoolean(String name, Boolean defaultValue)
    {
        String value = ConfigurationMgr.getString(domain, name, null);
        return value == null ? defaultValue : Boolean.valueOf(value);
    }
}
