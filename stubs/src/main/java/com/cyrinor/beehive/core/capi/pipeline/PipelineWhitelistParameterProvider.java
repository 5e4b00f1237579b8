/* Stand-in of the host server's pipeline parameter whitelists: the parameters that a pipeline start node
   takes from a URL are the server setting "pipeline.whitelist.<Pipeline>-<StartNode>" (names separated by
   commas); a start node without the setting takes every parameter. */
package com.cyrinor.beehive.core.capi.pipeline;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PipelineWhitelistParameterProvider
{
    /** The pipeline URL without the query parameters that its start node (the last path segment) does not
        whitelist. */
    public String enforceWhitelistParametersOnURL(String url) throws MalformedURLException
    {
        URL parsed = new URL(url);
        String path = parsed.getPath();
        String whitelist = ConfigurationMgr.getServerString("pipeline.whitelist." + path.substring(path.lastIndexOf('/') + 1), null);
        if (whitelist == null || parsed.getQuery() == null)
        {
            return url;
        }
        List<String> names = Arrays.asList(whitelist.trim().split("\\s*,\\s*"));
        String query = Arrays.stream(parsed.getQuery().split("&")).filter(p -> names.contains(p.split("=")[0]))
                        .collect(Collectors.joining("&"));
        String base = url.substring(0, url.indexOf('?'));
        return query.isEmpty() ? base : base + "?" + query;
    }
}
