/* Stand-in of the host server's file utilities: the directories of the server. The active directory of a
   site is <standin.sitesDirectory>/<site name> (server setting; examples/sites if unset). The shared directory
   is <standin.sharedDirectory> (examples/share if unset); the share directory of the current application's site
   is <shared directory>/sites/<site name>. The cluster's configuration directory is <standin.clusterConfigDirectory>
   (examples/config if unset). The active directory of a unit (a domain) is <standin.unitsDirectory>/<domain name>
   (target/units if unset). The temporary directory is the JVM's. close() closes a stream, if there is one,
   and ignores a failure. */
package com.cyrinor.beehive.core.capi.file;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils
{
    private FileUtils()
    {
    }

    public static File getActiveSiteBaseDirectory(String siteName)
    {
        return new File(ConfigurationMgr.getServerString("standin.sitesDirectory", "examples/sites"), siteName);
    }

    public static String getActiveUnitBaseDirectory(String unitName)
    {
        return ConfigurationMgr.getServerString("standin.unitsDirectory", "target/units") + File.separator + unitName;
    }

    public static String getSharedDirectory()
    {
        return ConfigurationMgr.getServerString("standin.sharedDirectory", "examples/share");
    }

    public static String getSiteShareDirectory()
    {
        return getSharedDirectory() + File.separator + "sites" + File.separator
                        + AppContextUtil.getCurrentAppContext().getApplication().getSite().getDomainName();
    }

    public static String getClusterConfigDirectory()
    {
        return ConfigurationMgr.getServerString("standin.clusterConfigDirectory", "examples/config");
    }

    public static String getTempDirectory()
    {
        return System.getProperty("java.io.tmpdir");
    }
    /** The directory of a site's static content: <active site directory>/static. */
    public static String getSiteStaticContentDirectory(String siteName)
    {
        return new File(getActiveSiteBaseDirectory(siteName), "static").getPath();
    }
    /** Writes the file into the ZIP stream as the entry of that name. */
    public static void writeFileIntoZip(File file, String entryName, java.util.zip.ZipOutputStream zip) throws IOException
    {
        zip.putNextEntry(new java.util.zip.ZipEntry(entryName));
        java.nio.file.Files.copy(file.toPath(), zip);
        zip.closeEntry();
    }

    public static void close(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch(IOException e)
        {
            // closed as far as it goes
        }
    }
}
