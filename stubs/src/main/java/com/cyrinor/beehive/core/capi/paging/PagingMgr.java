/* Stand-in of the host server's paging manager: makes pageable iterators over elements and keeps those
   registered by ID. */
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.core.capi.util.UUIDMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class PagingMgr
{
    private final Map<String, PageableIterator<?>> registered = new ConcurrentHashMap<>();

    /** A pageable iterator over the elements, in pages of the size. */
    public <T> PageableIterator<T> createPageable(Enumeration<T> elements, int pageSize)
    {
        ListPageable<T> pageable = new ListPageable<>(Collections.list(elements));
        pageable.setPageSize(pageSize);
        return pageable;
    }

    public <T> PageableIterator<T> createEmptyPageable()
    {
        return new ListPageable<>(new ArrayList<T>());
    }

    /** A pageable iterator of one page over the elements. */
    public static <T> PageableIterator<T> createPageable(Collection<T> elements)
    {
        return new ListPageable<>(new ArrayList<>(elements));
    }

    public void registerPageable(String id, PageableIterator<?> pageable)
    {
        registered.put(id, pageable);
    }

    public PageableIterator<?> getPageable(String id)
    {
        return registered.get(id);
    }

    private static final class ListPageable<T> implements PageableIterator<T>
    {
        private final String id = UUIDMgr.getInstance().createUUIDString();
        private final List<T> elements;
        private int pageSize;
        private int page;
        private int position;

        ListPageable(List<T> elements)
        {
            this.elements = elements;
        }

        private int end()
        {
            return pageSize <= 0 ? elements.size() : Math.min(elements.size(), (page + 1) * pageSize);
        }

        @Override
        public boolean hasNext()
        {
            return position < end();
        }

        @Override
        public T next()
        {
            if (!hasNext())
            {
                throw new NoSuchElementException();
            }
            return elements.get(position++);
        }

        @Override
        public void reset()
        {
            position = pageSize <= 0 ? 0 : page * pageSize;
        }

        @Override
        public String getID()
        {
            return id;
        }

        @Override
        public int getElementCount()
        {
            return elements.size();
        }

        @Override
        public int getPageSize()
        {
            return pageSize;
        }

        @Override
        public void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
            setPage(0);
        }

        @Override
        public void setPage(int page)
        {
            this.page = page;
            reset();
        }

        @Override
        public int getNextPage()
        {
            return page + 1;
        }

        @Override
        public boolean isLastPage()
        {
            return end() >= elements.size();
        }

        @Override
        public Iterator<T> toSequence()
        {
            return new ArrayList<>(elements).iterator();
        }

        @Override
        public String toString()
        {
            return elements.size() + " elements: " + elements;
        }
    }
}
