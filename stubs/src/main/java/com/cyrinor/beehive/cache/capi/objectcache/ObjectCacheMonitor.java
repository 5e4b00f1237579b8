/* Stand-in of the host server's monitor of an object cache (its statistics, which the stand-in does not
   keep). */
package com.cyrinor.beehive.cache.capi.objectcache;

public class ObjectCacheMonitor
{
}
