/* Stand-in of the host server's object path lookup in maps: the value of that key. */
package com.cyrinor.beehive.core.internal.objectpath;

import java.util.Map;

public class MapLookup implements LookupStrategy
{
    @Override
    public Object lookup(Object object, String name)
    {
        return object instanceof Map ? ((Map<?, ?>)object).get(name) : null;
    }
}
