/* Stand-in of the host server's paging manager: makes pageable iterators over elements (see
   Iterators.createPageableIterator) and keeps those registered by ID. */
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class PagingMgr
{
    private final Map<String, PageableIterator<?>> registered = new ConcurrentHashMap<>();

    /** A pageable iterator over the elements, in pages of the size. */
    public <T> PageableIterator<T> createPageable(Enumeration<T> elements, int pageSize)
    {
        return Iterators.createPageableIterator(Collections.list(elements), pageSize);
    }

    public <T> PageableIterator<T> createEmptyPageable()
    {
        return Iterators.createPageableIterator(new ArrayList<T>(), 0);
    }

    public void registerPageable(String id, PageableIterator<?> pageable)
    {
        registered.put(id, pageable);
    }

    public PageableIterator<?> getPageable(String id)
    {
        return registered.get(id);
    }

    /** A pageable iterator over the elements of the iterator (as many as the count says), in one page. */
    public <T> PageableIterator<T> createPageable(Iterator<T> elements, int elementCount)
    {
        ArrayList<T> list = new ArrayList<>(elementCount);
        elements.forEachRemaining(list::add);
        return Iterators.createPageableIterator(list, 0);
    }
}
