/* Stand-in of the host server's HTTP utilities: a form parameter encoded for a URL (UTF-8). */
package com.cyrinor.beehive.foundation.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class HTTPUtils
{
    private HTTPUtils()
    {
    }

    public static String encodeFormParameter(String value)
    {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
