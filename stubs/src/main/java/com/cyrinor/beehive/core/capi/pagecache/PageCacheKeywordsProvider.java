/* Stand-in of the host server's provider of the page cache keywords of an object (the keywords of the cached
   pages that show it). */
package com.cyrinor.beehive.core.capi.pagecache;

import java.util.Collection;

public interface PageCacheKeywordsProvider
{
    boolean canProvideKeywords(Object object);

    Collection<String> getKeywords(Object object);
}
