/* Stand-in of the host's parameter of a URL (name and value). */
package com.cyrinor.beehive.core.internal.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class URLParameter
{
    private final String name;
    private final String value;

    public URLParameter(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /** name=value&... of the parameters, URL-encoded. */
    public static String encodeURLParameters(Vector<URLParameter> parameters)
    {
        StringBuilder query = new StringBuilder();
        for (URLParameter p : parameters)
        {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p.name, StandardCharsets.UTF_8)).append('=')
                            .append(p.value == null ? "" : URLEncoder.encode(p.value, StandardCharsets.UTF_8));
        }
        return query.toString();
    }
}
