/* Stand-in of the host ORM's attribute description: an attribute is known by its name; the in-memory
   engine keeps attribute values by that name. */
package com.cyrinor.beehive.orm.capi.description;

public class AttributeDescription
{
    private final String name;

    public AttributeDescription(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getAttributeName()
    {
        return name;
    }

    /** Descriptions of the same attribute name are equal. */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof AttributeDescription && ((AttributeDescription)o).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }

    /** The column of the attribute: the in-memory engine matches columns to attribute names but for case. */
    public String getColumnName()
    {
        return name;
    }

    /** Whether the attribute must have a value: the in-memory engine requires none. */
    public boolean isRequired()
    {
        return false;
    }
}
