/* Stand-in of the host server's PageCacheKeywordsProvider. */
package com.cyrinor.beehive.core.capi.pagecache;

public interface PageCacheKeywordsProvider
{
}
