/* Stand-in of the host server's provider of the page cache clear key of a changed object. */
package com.cyrinor.beehive.core.capi.pagecache;

public interface PageCacheClearKeyProvider
{
    boolean canProvideCacheClearKey(Object object);

    PageCacheClearKey provideCacheClearKey(Object object);
}
