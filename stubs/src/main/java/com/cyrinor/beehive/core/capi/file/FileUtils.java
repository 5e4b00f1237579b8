/* Stand-in of the host server's file utilities: the directories of the server. The active directory of a
   site is <standin.sitesDirectory>/<site name> (server setting; examples/sites if unset). */
package com.cyrinor.beehive.core.capi.file;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.io.File;

public final class FileUtils
{
    private FileUtils()
    {
    }

    public static File getActiveSiteBaseDirectory(String siteName)
    {
        return new File(ConfigurationMgr.getServerString("standin.sitesDirectory", "examples/sites"), siteName);
    }
}
