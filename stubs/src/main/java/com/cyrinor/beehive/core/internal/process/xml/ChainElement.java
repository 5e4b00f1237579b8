/* Stand-in of the host server's element of a process chain definition: a named task of the chain. An element
   has a type (a container: "sequence" or "concurrent"; a step: "job" or "pipeline"), attributes, the elements of
   a container in their order, the parameters of a pipeline step and the error handler of a sequence. */
package com.cyrinor.beehive.core.internal.process.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChainElement
{
    private final String name;

    public ChainElement(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    private String type;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<ChainElement> elements = new ArrayList<>();
    private final List<Parameter> parameters = new ArrayList<>();
    private Error error;

    public ChainElement(String name, String type)
    {
        this(name);
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getAttribute(String attributeName)
    {
        return attributes.get(attributeName);
    }

    public void setAttribute(String attributeName, String value)
    {
        attributes.put(attributeName, value);
    }

    public Map<String, String> getAttributes()
    {
        return attributes;
    }

    /** The elements of the container, in their order (the list itself). */
    public List<ChainElement> getElements()
    {
        return elements;
    }

    /** The parameters of the pipeline step (the list itself). */
    public List<Parameter> getParameters()
    {
        return parameters;
    }

    public Error getError()
    {
        return error;
    }

    public void setError(Error error)
    {
        this.error = error;
    }
}
