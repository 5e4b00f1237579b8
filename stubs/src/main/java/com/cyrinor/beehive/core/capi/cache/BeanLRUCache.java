/* Stand-in of the host server's bean cache: objects by string key, at most the maximum size of them, the
   least recently used dropped first (a maximum size of 0 keeps nothing). */
package com.cyrinor.beehive.core.capi.cache;

import com.cyrinor.beehive.foundation.util.LRUHashMap;

public class BeanLRUCache
{
    private final LRUHashMap<String, Object> entries = new LRUHashMap<>(100, getClass().getSimpleName());

    public Object get(String key)
    {
        return entries.get(key);
    }

    public void put(String key, Object bean)
    {
        entries.put(key, bean);
    }

    public void remove(String key)
    {
        entries.remove(key);
    }

    public synchronized void clear()
    {
        entries.clear();
    }

    public void setMaxSize(int maxSize)
    {
        entries.setCapacity(maxSize);
    }

    public int size()
    {
        return entries.size();
    }
}
