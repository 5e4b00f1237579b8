/* Stand-in of the host server's cache that can be cleared as a whole. */
package com.cyrinor.beehive.cache.capi.common;

public interface ClearableCache
{
    void clear();
}
