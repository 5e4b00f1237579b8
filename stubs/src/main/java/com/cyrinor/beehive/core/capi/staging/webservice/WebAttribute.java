/* Stand-in of the host server's staging web attribute: one attribute of a replicated object, by name, its
   value as text and the Java type of the value. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public class WebAttribute
{
    private String name;
    private String value;
    private String type;

    public WebAttribute(String name, String value, String type)
    {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }

    public WebAttribute()
    {
        this(null, null, String.class.getName());
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
