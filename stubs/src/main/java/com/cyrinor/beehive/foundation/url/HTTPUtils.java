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
    /** The path encoded for a URL, segment by segment (UTF-8). */
    public static String encodePathInfo(String path)
    {
        java.util.StringJoiner encoded = new java.util.StringJoiner("/");
        for (String segment : path.split("/", -1))
        {
            encoded.add(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return encoded.toString();
    }
}
