/* Stand-in of the host's LRU hash table: a synchronized table that drops the least recently used entry once
   it holds more than its capacity. */
package com.cyrinor.beehive.core.rapi.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUHashtable
{
    /** The capacity of a table made without one. */
    public static final int DEFAULT_CAPACITY = 1000;

    private final Map<Object, Object> entries;

    public LRUHashtable()
    {
        this(DEFAULT_CAPACITY);
    }

    public LRUHashtable(int capacity)
    {
        entries = new LinkedHashMap<Object, Object>(16, 0.75f, true)
        {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest)
            {
                return size() > capacity;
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

    public synchronized void clear()
    {
        entries.clear();
    }
}
