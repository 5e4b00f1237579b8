/* Stand-in of the host's parameters of a URL, in the order they were added, written URL-encoded. */
package com.cyrinor.beehive.core.internal.url;
import java.util.Iterator;
import java.util.Vector;
public class URLParameterSet implements Iterable<URLParameter>
{
    private final Vector<URLParameter> parameters = new Vector<>();
    public void addURLParameter(String name, String value)
    {
        parameters.add(new URLParameter(name, value));
    }
    public URLParameterSet addURLParameter(URLParameter parameter)
    {
        parameters.add(parameter);
        return this;
    }
    public void remove(URLParameter parameter)
    {
        parameters.remove(parameter);
    }
    @Override
    public Iterator<URLParameter> iterator()
    {
        return parameters.iterator();
    }
    /** name=value&... */
    public String toQueryString()
    {
        return URLParameter.encodeURLParameters(parameters);
    }
}
