/* Stand-in of the host's cache engine (the global component "CacheEngine"): the caches by name: bean caches made
   when first asked for, or caches of their own class that the parts register. */
package com.cyrinor.beehive.cache.capi.engine;

import com.cyrinor.beehive.foundation.util.BeanLRUCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class CacheEngine
{
    private final Map<String, Object> caches = new ConcurrentHashMap<>();

    /** The cache of that name: the one registered, else a bean cache. */
    @SuppressWarnings("unchecked")
    public <C> C getCache(String name)
    {
        return (C)caches.computeIfAbsent(name, BeanLRUCache::new);
    }

    /** The cache registered or made under the name, or null. */
    public Object getRegisteredCache(String name)
    {
        return caches.get(name);
    }

    /** Registers a cache of its own class under the name (what a cache configuration of a part declares). */
    public void registerCache(String name, Object cache)
    {
        caches.put(name, cache);
    }
}
