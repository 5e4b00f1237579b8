/* Stand-in of the host server's PageCacheSearchWordsProvider. */
package com.cyrinor.beehive.core.capi.pagecache;

public interface PageCacheSearchWordsProvider
{
}
