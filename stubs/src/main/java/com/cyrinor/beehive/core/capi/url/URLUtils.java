/* Stand-in of the host server's URL helpers: the URL of a static content file is its path below the server's
   static content path ("/static"); the secure URL of the web server is the server setting webServerSecureURL. */
package com.cyrinor.beehive.core.capi.url;

public final class URLUtils
{
    private URLUtils()
    {
    }

    public static String createContentURL(String path)
    {
        return "/static/" + path.replace('\\', '/').replaceFirst("^/+", "");
    }

    public static String getWebServerSecureURL()
    {
        return com.cyrinor.beehive.core.capi.environment.PropertyMgr.getInstance().getProperty("webServerSecureURL");
    }
    /** The path below which the server runs pipelines by URL (see URLUtilsImpl). */
    public static String getStandardPath()
    {
        return com.cyrinor.beehive.core.internal.url.URLUtilsImpl.getStandardPath();
    }
    /** The path below which the server serves static content. */
    public static String getStaticPath()
    {
        return "/static";
    }
    /** protocol://host[:port]path */
    public static String createURLString(String protocol, String host, String port, String path)
    {
        return protocol + "://" + host + (port == null || port.equals("-1") ? "" : ":" + port) + path;
    }
}
