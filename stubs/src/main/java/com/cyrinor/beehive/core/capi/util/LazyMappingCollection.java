/* Stand-in of the host's lazy mapping collection: a collection of keys whose objects are looked up (by the
   subclass's initialize, which fills values and sets initialized) when the collection is first read. */
package com.cyrinor.beehive.core.capi.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class LazyMappingCollection<K, V> extends AbstractCollection<V>
{
    protected Collection<K> keys;
    protected Collection<V> values;
    protected boolean initialized;

    public LazyMappingCollection(Collection<K> keys)
    {
        this.keys = keys;
    }

    protected abstract void initialize();

    private synchronized Collection<V> mapped()
    {
        if (!initialized)
        {
            initialize();
        }
        return values;
    }

    @Override
    public Iterator<V> iterator()
    {
        return mapped().iterator();
    }

    @Override
    public int size()
    {
        return mapped().size();
    }
}
