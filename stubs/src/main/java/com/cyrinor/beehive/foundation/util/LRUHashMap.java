/* Stand-in of the host's LRU hash map: a linked hash map in access order that drops the least recently
   used entry once it holds more than its capacity. */
package com.cyrinor.beehive.foundation.util;

import java.util.LinkedHashMap;
import java.util.Map;
import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import java.util.Set;

public class LRUHashMap<K, V> extends LinkedHashMap<K, V> implements LRUCache<K, V>, com.cyrinor.beehive.cache.capi.objectcache.ObjectCache<K, V>
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private int capacity;

    /** A map of the default capacity (1000 entries), named for its use. */
    public LRUHashMap(String name)
    {
        this(1000, name);
    }

    public LRUHashMap(int capacity, String name)
    {
        super(16, 0.75f, true);
        this.capacity = capacity;
        this.name = name;
    }

    @Override
    public synchronized V get(Object key)
    {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value)
    {
        return super.put(key, value);
    }

    @Override
    public synchronized void setCapacity(int capacity)
    {
        this.capacity = capacity;
        while (size() > capacity)
        {
            remove(keySet().iterator().next());
        }
    }

    @Override
    public int getCapacity()
    {
        return capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
        return size() > capacity;
    }

    @Override
    public String toString()
    {
        return "LRUHashMap(" + name + ", " + size() + "/" + capacity + ")";
    }

    private transient ObjectCacheClearHandler<K, V> clearHandler;

    @Override
    public String getCacheID()
    {
        return name;
    }

    public void setCacheClearHandler(ObjectCacheClearHandler<K, V> clearHandler)
    {
        this.clearHandler = clearHandler;
    }

    /** Clears the cache for the keys that concern it (all of it if it has no clear handler). */
    public synchronized void clearFor(Set<CacheClearKey> keys)
    {
        if (clearHandler == null)
        {
            clear();
        }
        else if (keys.stream().anyMatch(k -> clearHandler.canBeClearedForCacheClearKey(this, k)))
        {
            clearHandler.clearCache(this, keys);
        }
    }
}
