/* Stand-in of the host server's object path lookup by accessor: the public method <prefix><Name><suffix>
   without parameters (no suffix if null). */
package com.cyrinor.beehive.core.internal.objectpath;

import java.lang.reflect.Method;

public class ReflectionLookup implements LookupStrategy
{
    private final String prefix;
    private final String suffix;

    public ReflectionLookup(String prefix, String suffix)
    {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public Object lookup(Object object, String name)
    {
        String method = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1) + (suffix == null ? "" : suffix);
        try
        {
            Method accessor = object.getClass().getMethod(method);
            accessor.setAccessible(true);
            return accessor.invoke(object);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            return null;
        }
    }
}
