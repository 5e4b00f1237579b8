/* Stand-in of the host server's object cache: values by key, which its clear handlers clear when what they
   depend on changes (see ObjectCacheMgr). */
package com.cyrinor.beehive.cache.capi.objectcache;

public interface ObjectCache<K, V>
{
    V get(K key);

    void put(K key, V value);

    void clear();

    int size();
}
