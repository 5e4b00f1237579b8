/* Stand-in of the host server's cache clear key: what a cache clear is about. */
package com.cyrinor.beehive.cache.capi.common;

public interface CacheClearKey
{
}
