/* Stand-in of the host server's attribute value: the name and value of a custom attribute of an extensible
   object, as the object hands it out. */
package com.cyrinor.beehive.core.capi.domain;

public class AttributeValue
{
    private final String name;
    private final Object value;

    public AttributeValue(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public boolean getBooleanValue()
    {
        return (Boolean)value;
    }
}
