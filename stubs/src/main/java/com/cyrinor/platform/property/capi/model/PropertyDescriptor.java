/* Stand-in of the host's description of one property of a property group: its ID. */
package com.cyrinor.platform.property.capi.model;

public class PropertyDescriptor<T>
{
    private final String id;

    public PropertyDescriptor(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }
}
