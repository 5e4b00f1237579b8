package com.cyrinor.component.foundation.capi.typecode;

/**
 * A type code of a group of type codes, known by its name.
 */
public class TypeCodeDefinition
{
    private final String group;
    private final String name;
    private final int typeCode;

    public TypeCodeDefinition(String group, String name)
    {
        this(group, name, 0);
    }

    /**
     * @param typeCode
     *            the number of the type code in its group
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
