/* Stand-in of the host server's cache clear key: what changed, so that caches drop what depends on it (the
   primary key of a persistent object is one). */
package com.cyrinor.beehive.cache.capi.common;

public interface CacheClearKey
{
}
