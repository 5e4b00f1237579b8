/* Stand-in of the host server's object cache manager: the object caches by name (made when first asked
   for) with the clear handlers that the parts bind for a cache name (a Guice map binder of cache name to
   handler set); the caches are LRU hash maps. Every object that the ORM creates, changes or removes hands
   on its clear key (ORMEngine.addChangeObserver). clearCaches hands the clear keys of changed objects to the
   handlers: each cache whose handler finds a key that concerns it is cleared by that handler, also an object cache
   that a part registered in the CacheEngine under a handler's cache name. */
package com.cyrinor.beehive.cache.capi.objectcache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ObjectCacheMgr
{
    private final Map<String, Set<ObjectCacheClearHandler<?, ?>>> handlers;
    private final Map<String, ObjectCache<?, ?>> caches = new ConcurrentHashMap<>();
    private final CacheEngine cacheEngine;

    @Inject
    public ObjectCacheMgr(Map<String, Set<ObjectCacheClearHandler<?, ?>>> handlers, ORMEngine engine, CacheEngine cacheEngine)
    {
        this.handlers = handlers;
        this.cacheEngine = cacheEngine;
        engine.addChangeObserver(this::objectChanged);
    }

    @SuppressWarnings("unchecked")
    public <K, V> ObjectCache<K, V> getObjectCache(String name)
    {
        return (ObjectCache<K, V>)caches.computeIfAbsent(name, n -> new LRUHashMap<K, V>(10000, n));
    }

    /** Hands the clear keys to the handlers of each cache; returns the names of the caches that were cleared. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Set<String> clearCaches(Set<CacheClearKey> keys)
    {
        Set<String> cleared = new java.util.TreeSet<>();
        Map<String, ObjectCache<?, ?>> all = new java.util.HashMap<>(caches);
        handlers.keySet().stream().filter(name -> !all.containsKey(name)).forEach(name -> {
            Object registered = cacheEngine.getRegisteredCache(name);
            if (registered instanceof ObjectCache)
            {
                all.put(name, (ObjectCache<?, ?>)registered);
            }
        });
        all.forEach((name, cache) -> {
            for (ObjectCacheClearHandler handler : handlers.getOrDefault(name, Set.of()))
            {
                if (keys.stream().anyMatch(key -> handler.canBeClearedForCacheClearKey(cache, key)))
                {
                    handler.clearCache(cache, keys);
                    cleared.add(name);
                }
            }
        });
        return cleared;
    }

    /** The same for the change of one persistent object (its primary key is the clear key). */
    public Set<String> objectChanged(ORMObject object)
    {
        return clearCaches(Set.of(object.getPrimaryKey()));
    }

    /** The same for changes of all objects of a class. */
    public Set<String> classChanged(Class<?> type)
    {
        return clearCaches(Set.of(new ClassCacheClearKey(type)));
    }
}
