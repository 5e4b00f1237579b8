/* Stand-in of the host server's object path lookup in collections: the element at that (whole number) index. */
package com.cyrinor.beehive.core.internal.objectpath;

import java.util.Collection;

public class CollectionLookup implements LookupStrategy
{
    @Override
    public Object lookup(Object object, String name)
    {
        if (!(object instanceof Collection) || !name.matches("\\d+"))
        {
            return null;
        }
        int index = Integer.parseInt(name);
        Collection<?> collection = (Collection<?>)object;
        return index < collection.size() ? collection.stream().skip(index).findFirst().orElse(null) : null;
    }
}
