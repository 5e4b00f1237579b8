/* Stand-in of the host server's object cache: values by key, which its clear handlers clear when what they
   depend on changes (see ObjectCacheMgr); the host's LRU hash map is one. */
package com.cyrinor.beehive.cache.capi.objectcache;

public interface ObjectCache<K, V>
{
    V get(K key);

    V put(K key, V value);

    void clear();

    int size();

    /** The ID of the cache (for messages). */
    default String getCacheID()
    {
        return getClass().getName();
    }
}
