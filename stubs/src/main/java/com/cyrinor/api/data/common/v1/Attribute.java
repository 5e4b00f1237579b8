/* Stand-in of the host's API attribute: a named, typed value, localized when it has a locale. */
package com.cyrinor.api.data.common.v1;

import java.util.Locale;

public class Attribute<T>
{
    public enum Type
    {
        INTEGER, DOUBLE, STRING, LONG, BOOLEAN, DATE, DECIMAL, MONEY, QUANTITY
    }

    private final String name;
    private final Type type;
    private final T value;
    private final Locale locale;

    public Attribute(String name, Type type, T value, Locale locale)
    {
        this.name = name;
        this.type = type;
        this.value = value;
        this.locale = locale;
    }

    public String getName()
    {
        return name;
    }

    public Type getType()
    {
        return type;
    }

    public T getValue()
    {
        return value;
    }

    public Locale getLocale()
    {
        return locale;
    }
}
