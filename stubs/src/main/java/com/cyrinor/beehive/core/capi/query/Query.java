/* Stand-in of the host server's loaded named query: its name, its lines (see QueryMgr) and the parameters
   set for one run. */
package com.cyrinor.beehive.core.capi.query;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query
{
    private final String name;
    private final List<String> lines;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public Query(String name, List<String> lines)
    {
        this.name = name;
        this.lines = lines;
    }

    public String getName()
    {
        return name;
    }

    public List<String> getLines()
    {
        return lines;
    }

    /** Sets the parameter; an iterator is read at once into a list (as the host binds it into an SQL list). */
    public void setParameter(String name, Object value)
    {
        if (value instanceof java.util.Iterator)
        {
            java.util.List<Object> values = new java.util.ArrayList<>();
            ((java.util.Iterator<?>)value).forEachRemaining(values::add);
            value = values;
        }
        parameters.put(name, value);
    }

    /** Sets the parameters (the names of the set are of no further use here). */
    public void setParameters(Map<String, Object> parameters, java.util.Set<Object> names)
    {
        parameters.forEach(this::setParameter);
    }

    public Map<String, Object> getParameters()
    {
        return parameters;
    }
}
