package com.cyrinor.component.search.capi;

/**
 * An attribute of a search index: the name under which a data provider puts its value.
 */
public class Attribute
{
    private final String name;

    public Attribute(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
