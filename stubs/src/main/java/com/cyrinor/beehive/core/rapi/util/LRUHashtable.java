/* Stand-in of the host's LRU hash table: a synchronized table of a maximum size that drops the least recently
   used entry when it is full. */
package com.cyrinor.beehive.core.rapi.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUHashtable
{
    private final Map<Object, Object> entries;

    public LRUHashtable(int maxSize)
    {
        entries = new LinkedHashMap<>(16, 0.75f, true)
        {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest)
            {
                return size() > maxSize;
            }
        };
    }

    public synchronized Object get(Object key)
    {
        return entries.get(key);
    }

    public synchronized Object put(Object key, Object value)
    {
        return entries.put(key, value);
    }

    public synchronized Object remove(Object key)
    {
        return entries.remove(key);
    }

    public synchronized int size()
    {
        return entries.size();
    }
}
