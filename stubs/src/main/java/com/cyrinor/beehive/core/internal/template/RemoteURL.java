/* Stand-in of the host server's URL of a remote include of a template: a URL with parameters added. */
package com.cyrinor.beehive.core.internal.template;

import com.cyrinor.beehive.core.internal.url.URLParameterSet;

public class RemoteURL
{
    private final String url;
    private final URLParameterSet parameters = new URLParameterSet();

    public RemoteURL(String url)
    {
        this.url = url;
    }

    public void addParameter(String name, String value)
    {
        parameters.addURLParameter(name, value);
    }

    @Override
    public String toString()
    {
        String query = parameters.toQueryString();
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }
}
