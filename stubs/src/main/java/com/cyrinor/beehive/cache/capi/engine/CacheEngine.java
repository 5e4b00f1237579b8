/* Stand-in of the host's cache engine (the global component "CacheEngine"): the bean caches by name, made
   when first asked for. */
package com.cyrinor.beehive.cache.capi.engine;

import com.cyrinor.beehive.foundation.util.BeanLRUCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class CacheEngine
{
    private final Map<String, BeanLRUCache<?, ?>> caches = new ConcurrentHashMap<>();

    @SuppressWarnings("rawtypes")
    public BeanLRUCache getCache(String name)
    {
        return caches.computeIfAbsent(name, BeanLRUCache::new);
    }
}
