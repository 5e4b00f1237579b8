/* Stand-in of the host server's PageCacheClearKeyProvider. */
package com.cyrinor.beehive.core.capi.pagecache;

public interface PageCacheClearKeyProvider
{
}
