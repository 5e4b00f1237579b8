/* Stand-in of the host server's CacheClearKey. */
package com.cyrinor.beehive.cache.capi.common;

public interface CacheClearKey
{
}
