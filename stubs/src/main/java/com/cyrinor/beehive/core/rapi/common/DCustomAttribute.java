/* Stand-in of the host's custom attribute in the remote API: a name and a text value. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public class DCustomAttribute implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;

    public DCustomAttribute(String name, String value)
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

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
