/* Stand-in of the host server's object cache: a cache with an ID that can be cleared. */
package com.cyrinor.beehive.cache.capi.objectcache;

public interface ObjectCache<K, V>
{
    String getCacheID();

    void clear();
}
