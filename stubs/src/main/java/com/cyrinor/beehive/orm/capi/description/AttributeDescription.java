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

    @Override
    public String toString()
    {
        return name;
    }
}
