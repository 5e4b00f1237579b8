/* Stand-in of the host's catalog configuration: whether the online flags of categories are ignored (server
   setting catalog.ignoreOnline) and the date at which catalogs have to be online (now). */
package com.cyrinor.beehive.xcs.capi.catalog.configuration;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.util.Date;

public class CatalogConfigurationProvider
{
    public boolean getCatalogIgnoreOnline()
    {
        return Boolean.parseBoolean(ConfigurationMgr.getServerString("catalog.ignoreOnline", "false"));
    }

    public Date getCatalogOnlineDate()
    {
        return new Date();
    }
}
