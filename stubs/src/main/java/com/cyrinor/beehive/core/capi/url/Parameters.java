/* Stand-in of the host's parameters of a URL, in the order added. */
package com.cyrinor.beehive.core.capi.url;

import java.util.LinkedHashMap;
import java.util.Map;

public class Parameters
{
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void addParameter(String name, String value)
    {
        parameters.put(name, value);
    }

    public Map<String, String> getParameters()
    {
        return parameters;
    }
}
