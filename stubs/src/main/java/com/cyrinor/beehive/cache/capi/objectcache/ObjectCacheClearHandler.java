/* Stand-in of the host server's clear handler of an object cache: tells whether a cache clear key concerns
   the cache and clears it. */
package com.cyrinor.beehive.cache.capi.objectcache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;

import java.util.Set;

public interface ObjectCacheClearHandler<K, V>
{
    boolean canBeClearedForCacheClearKey(ObjectCache<K, V> cache, CacheClearKey cacheClearKey);

    void clearCache(ObjectCache<K, V> cache, Set<CacheClearKey> cacheClearKeys);
}
