/* Stand-in of the host server's ObjectCacheClearHandler. */
package com.cyrinor.beehive.cache.capi.objectcache;

public interface ObjectCacheClearHandler<K, V>
{
}
