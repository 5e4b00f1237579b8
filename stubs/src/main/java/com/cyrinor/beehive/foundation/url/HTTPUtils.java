/* Stand-in of the host server's HTTP utilities: a form parameter encoded for a URL and decoded (UTF-8). */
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

    /** The form parameter of a URL decoded (UTF-8). */
    public static String decodeFormParameter(String value)
    {
        return java.net.URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
