/* Stand-in of the host's LRU cache: an object cache of limited capacity that drops the least recently used
   entry. */
package com.cyrinor.beehive.foundation.util;

import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;

public interface LRUCache<K, V> extends ObjectCache<K, V>
{
    void setCapacity(Integer capacity);

    Integer getCapacity();
}
