/* Stand-in of the host server's object cache manager: the object caches by name (made when first asked
   for) with the clear handlers that the parts bind for a cache name (a Guice map binder of cache name to
   handler set). clearCaches hands the clear keys of changed objects to the handlers: each cache whose
   handler finds a key that concerns it is cleared by that handler. */
package com.cyrinor.beehive.cache.capi.objectcache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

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

    @Inject
    public ObjectCacheMgr(Map<String, Set<ObjectCacheClearHandler<?, ?>>> handlers)
    {
        this.handlers = handlers;
    }

    @SuppressWarnings("unchecked")
    public <K, V> ObjectCache<K, V> getObjectCache(String name)
    {
        return (ObjectCache<K, V>)caches.computeIfAbsent(name, n -> new ObjectCache<K, V>()
        {
            private final Map<K, V> values = new ConcurrentHashMap<>();

            @Override
            public V get(K key)
            {
                return values.get(key);
            }

            @Override
            public void put(K key, V value)
            {
                values.put(key, value);
            }

            @Override
            public void clear()
            {
                values.clear();
            }

            @Override
            public int size()
            {
                return values.size();
            }

            @Override
            public String toString()
            {
                return "ObjectCache(" + n + ", " + values.size() + " entries)";
            }
        });
    }

    /** Hands the clear keys to the handlers of each cache; returns the names of the caches that were cleared. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Set<String> clearCaches(Set<CacheClearKey> keys)
    {
        Set<String> cleared = new java.util.TreeSet<>();
        caches.forEach((name, cache) -> {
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
