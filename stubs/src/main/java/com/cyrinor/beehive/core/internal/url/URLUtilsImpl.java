/* Stand-in of the host server's URL utilities: the path below which the server runs pipelines by URL
   (server setting "url.standardPath", "/pipeline" if unset). */
package com.cyrinor.beehive.core.internal.url;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

public final class URLUtilsImpl
{
    private URLUtilsImpl()
    {
    }

    public static String getStandardPath()
    {
        return ConfigurationMgr.getServerString("url.standardPath", "/pipeline");
    }
}
