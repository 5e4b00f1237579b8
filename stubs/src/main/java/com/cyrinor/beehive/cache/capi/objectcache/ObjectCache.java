/* Stand-in of the host server's object cache: a map of values by key, which its clear handlers clear when
   what they depend on changes (see ObjectCacheMgr); the host's LRU hash map is one. */
package com.cyrinor.beehive.cache.capi.objectcache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.jmx.capi.registration.MBeanRegistrationProvider;

import java.util.Map;
import java.util.Set;

public interface ObjectCache<K, V> extends Map<K, V>
{
    /** The ID of the cache (for messages). */
    default String getCacheID()
    {
        return getClass().getName();
    }

    void setCacheID(String cacheID);

    Integer getSize();

    /** A disabled cache keeps nothing. */
    void setEnabled(Boolean enabled);

    Boolean isEnabled();

    ObjectCacheClearHandler<K, V> getCacheClearHandler();

    ObjectCacheMonitor getCacheMonitor();

    /** Whether the cache clear key concerns the cache. */
    boolean canBeClearedForCacheClearKey(CacheClearKey cacheClearKey);

    /** Clears what the cache clear keys concern. */
    void clearCache(Set<CacheClearKey> cacheClearKeys);

    void setMBeanRegistrationProvider(MBeanRegistrationProvider mBeanRegistrationProvider);

    MBeanRegistrationProvider getMBeanRegistrationProvider();

    void startCache();

    void stopCache();
}
