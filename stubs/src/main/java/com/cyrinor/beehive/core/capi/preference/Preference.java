/* Stand-in of the host server's preference: a named value of a domain; it shows as its value. */
package com.cyrinor.beehive.core.capi.preference;

public class Preference
{
    private final String name;
    private final Object value;

    public Preference(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getStringValue()
    {
        return value == null ? null : value.toString();
    }

    /** The value as a number; a string value is parsed. */
    public int getIntValue()
    {
        return value instanceof Number ? ((Number)value).intValue() : Integer.parseInt(getStringValue());
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
