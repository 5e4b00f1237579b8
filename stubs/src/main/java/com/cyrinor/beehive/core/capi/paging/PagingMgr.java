/* Stand-in of the host server's paging manager: keeps pageable iterators registered by ID. */
package com.cyrinor.beehive.core.capi.paging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class PagingMgr
{
    private final Map<String, PageableIterator<?>> registered = new ConcurrentHashMap<>();

    public void registerPageable(String id, PageableIterator<?> pageable)
    {
        registered.put(id, pageable);
    }

    public PageableIterator<?> getPageable(String id)
    {
        return registered.get(id);
    }
}
