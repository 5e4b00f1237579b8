package com.cyrinor.component.search.capi;

/**
 * An attribute of a search index: the name under which a data provider puts its value, and its unit (such as the
 * currency of a price), if it has one.
 */
public class Attribute
{
    private final String name;
    /**
     * Null when the attribute has no unit, as the one-argument constructor leaves it.
     */
    private final String unit;

    public Attribute(String name)
    {
        this(name, null);
    }

    public Attribute(String name, String unit)
    {
        this.name = name;
        this.unit = unit;
    }

    public String getName()
    {
        return name;
    }

    public String getUnit()
    {
        return unit;
    }
}
