/* Stand-in of the host server's provider of the page cache search words of a persistent object, by site
   name; a part binds one as "<persistent class>_SWProvider". */
package com.cyrinor.beehive.core.capi.pagecache;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Map;

public interface PageCacheSearchWordsProvider extends Provider
{
    void addSearchWordsFor(Map<String, String[]> words, Object object);
}
