/* Stand-in of the host server's ObjectCache. */
package com.cyrinor.beehive.cache.capi.objectcache;

public interface ObjectCache<K, V>
{
}
