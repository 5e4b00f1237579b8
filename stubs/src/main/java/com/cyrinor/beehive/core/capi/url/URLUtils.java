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
}
