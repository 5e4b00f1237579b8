/* Stand-in of the host's parameters of a URL, in the order they were added, written URL-encoded. */
package com.cyrinor.beehive.core.internal.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class URLParameterSet
{
    private final List<String[]> parameters = new ArrayList<>();

    public void addURLParameter(String name, String value)
    {
        parameters.add(new String[] { name, value });
    }

    /** name=value&... */
    public String toQueryString()
    {
        StringBuilder query = new StringBuilder();
        for (String[] p : parameters)
        {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], StandardCharsets.UTF_8)).append('=')
                            .append(p[1] == null ? "" : URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        return query.toString();
    }
}
