package com.cyrinor.component.foundation.capi.typecode;

/**
 * A type code of a group of type codes, known by its name; its number (the type code) is its place in the group,
 * counted from 1.
 */
public class TypeCodeDefinition
{
    private final String group;
    private final String name;
    private final int typeCode;

    /**
     * The number is not checked here; the registry gives the place in the group, counted from 1.
     */
    public TypeCodeDefinition(String group, String name, int typeCode)
    {
        this.group = group;
        this.name = name;
        this.typeCode = typeCode;
    }

    public int getTypeCode()
    {
        return typeCode;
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
