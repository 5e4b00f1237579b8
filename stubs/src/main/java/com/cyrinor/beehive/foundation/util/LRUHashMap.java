/* Stand-in of the host's LRU hash map: a linked hash map in access order that drops the least recently
   used entry once it holds more than its capacity. */
package com.cyrinor.beehive.foundation.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMonitor;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.jmx.capi.registration.MBeanRegistrationProvider;
import java.util.Set;

public class LRUHashMap<K, V> extends LinkedHashMap<K, V> implements LRUCache<K, V>, EventHandler
{
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_CAPACITY = 1000;

    private String name;
    private int capacity;
    private boolean enabled = true;
    private transient ObjectCacheMonitor monitor;
    private transient MBeanRegistrationProvider mBeanRegistrationProvider;

    /** A map of the default capacity (1000 entries), named for its use. */
    public LRUHashMap(String name)
    {
        this(DEFAULT_CAPACITY, name);
    }

    public LRUHashMap(int capacity, String name)
    {
        super(16, 0.75f, true);
        this.capacity = capacity;
        this.name = name;
    }

    /** Maps of the default capacity; the arguments are those of LinkedHashMap (access order unless told). */
    public LRUHashMap()
    {
        this(16);
    }

    public LRUHashMap(int initialCapacity)
    {
        this(initialCapacity, 0.75f);
    }

    public LRUHashMap(int initialCapacity, float loadFactor)
    {
        this(initialCapacity, loadFactor, true);
    }

    public LRUHashMap(int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
        this.capacity = DEFAULT_CAPACITY;
    }

    @Override
    public synchronized V get(Object key)
    {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value)
    {
        return enabled ? super.put(key, value) : null;
    }

    @Override
    public synchronized void setCapacity(Integer capacity)
    {
        this.capacity = capacity;
        while (size() > capacity)
        {
            remove(keySet().iterator().next());
        }
    }

    @Override
    public Integer getCapacity()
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

    @Override
    public void setCacheID(String cacheID)
    {
        this.name = cacheID;
    }

    @Override
    public Integer getSize()
    {
        return size();
    }

    @Override
    public synchronized void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
        if (!enabled)
        {
            clear();
        }
    }

    @Override
    public Boolean isEnabled()
    {
        return enabled;
    }

    public void setCacheClearHandler(ObjectCacheClearHandler<K, V> clearHandler)
    {
        this.clearHandler = clearHandler;
    }

    @Override
    public ObjectCacheClearHandler<K, V> getCacheClearHandler()
    {
        return clearHandler;
    }

    @Override
    public synchronized ObjectCacheMonitor getCacheMonitor()
    {
        if (monitor == null)
        {
            monitor = new ObjectCacheMonitor();
        }
        return monitor;
    }

    /** Without a clear handler every key concerns the cache. */
    @Override
    public boolean canBeClearedForCacheClearKey(CacheClearKey cacheClearKey)
    {
        return clearHandler == null || clearHandler.canBeClearedForCacheClearKey(this, cacheClearKey);
    }

    /** Without a clear handler the whole cache is cleared. */
    @Override
    public synchronized void clearCache(Set<CacheClearKey> cacheClearKeys)
    {
        if (clearHandler == null)
        {
            clear();
        }
        else
        {
            clearHandler.clearCache(this, cacheClearKeys);
        }
    }

    /** Clears the cache for the keys that concern it (all of it if it has no clear handler). */
    public synchronized void clearFor(Set<CacheClearKey> keys)
    {
        if (clearHandler == null || keys.stream().anyMatch(this::canBeClearedForCacheClearKey))
        {
            clearCache(keys);
        }
    }

    /** A cache clear key clears what it concerns; a cache event of the server clears all. */
    @Override
    public void handleEvent(Serializable event, String channel)
    {
        if (event instanceof CacheClearKey)
        {
            clearFor(Set.of((CacheClearKey)event));
        }
        else if (event instanceof CacheEvent)
        {
            clear();
        }
    }

    @Override
    public void setMBeanRegistrationProvider(MBeanRegistrationProvider mBeanRegistrationProvider)
    {
        this.mBeanRegistrationProvider = mBeanRegistrationProvider;
    }

    @Override
    public MBeanRegistrationProvider getMBeanRegistrationProvider()
    {
        return mBeanRegistrationProvider;
    }

    /** Starting enables the cache, stopping disables (and empties) it. */
    @Override
    public void startCache()
    {
        setEnabled(true);
    }

    @Override
    public void stopCache()
    {
        setEnabled(false);
    }
}
