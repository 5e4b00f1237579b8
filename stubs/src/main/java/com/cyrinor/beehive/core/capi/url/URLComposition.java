/* Stand-in of the host's composition of URLs: a URL without session of an action, its path the action's
   segments, its query the parameters, each part URL-encoded (a port of -1 is left out). */
package com.cyrinor.beehive.core.capi.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class URLComposition
{
    public String createSessionlessURL(String scheme, String host, String port, Action action, Parameters parameters)
    {
        return scheme + "://" + host + ("-1".equals(port) ? "" : ":" + port) + "/"
                        + action.getSegments().stream().map(URLComposition::encode).collect(Collectors.joining("/"))
                        + parameters.getParameters().entrySet().stream().map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
                                        .collect(Collectors.joining("&", "?", ""));
    }

    /** The URL of the action on this server, relative to its root. */
    public String createURL(Action action, Parameters parameters)
    {
        String url = createSessionlessURL("", "", "-1", action, parameters).substring("://".length());
        return url.endsWith("?") ? url.substring(0, url.length() - 1) : url;
    }

    private static String encode(String text)
    {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
