/* Stand-in of the host server's PersistentObjectSWProviderImpl. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;

public class PersistentObjectSWProviderImpl implements PageCacheSearchWordsProvider
{
}
