package com.cyrinor.component.foundation.capi.typecode;

/**
 * A type code of a group of type codes, known by its name.
 */
public class TypeCodeDefinition
{
    private final String group;
    private final String name;

    public TypeCodeDefinition(String group, String name)
    {
        this.group = group;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return group + "." + name;
    }
}
