/* Stand-in of the host's action of a URL: the pipeline (with its start node) that a URL runs, in a server group,
   site, locale and currency. */
package com.cyrinor.beehive.core.capi.url;

import java.util.List;

public class Action
{
    private final List<String> segments;

    public Action(String pipeline, String serverGroup, String site, String localeID, String currency)
    {
        this.segments = List.of(serverGroup, site, localeID, currency, pipeline);
    }

    /** The action of a pipeline (with its start node) alone, independent of server group, site, locale and currency. */
    public Action(String pipeline)
    {
        this.segments = List.of(pipeline);
    }

    /** The segments of the URL's path: server group, site, locale, currency, pipeline. */
    public List<String> getSegments()
    {
        return segments;
    }
}
