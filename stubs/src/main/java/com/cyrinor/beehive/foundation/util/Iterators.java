/* Stand-in of the host's iterator helpers. */
package com.cyrinor.beehive.foundation.util;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class Iterators
{
    private Iterators()
    {
    }

    public static <T> Iterator<T> createEmptyIterator(Class<T> type)
    {
        return createEmptyIterator();
    }

    public static <T> Iterator<T> createEmptyIterator()
    {
        return Collections.<T> emptyList().iterator();
    }

    public static <T> ResettableIterator<T> createEmptyResettableIterator()
    {
        return new ListIterator<>(new ArrayList<>(), 0);
    }

    public static <T> Iterator<T> createIterator(Collection<T> collection)
    {
        return new ArrayList<>(collection).iterator();
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterator<T> createIterator(Enumeration<?> enumeration)
    {
        return (Iterator<T>)Collections.list(enumeration).iterator();
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterator<T> createIterator(StringTokenizer tokens)
    {
        return (Iterator<T>)Collections.list(tokens).iterator();
    }

    /** Reads the iterator to its end; the result goes over the same elements, and again after reset(). */
    public static <T> ResettableIterator<T> createResettableIterator(Iterator<T> iterator)
    {
        List<T> elements = new ArrayList<>();
        iterator.forEachRemaining(elements::add);
        return new ListIterator<>(elements, 0);
    }

    /** A new list of the remaining elements of the iterator. */
    public static <T> Collection<T> createCollection(Iterator<? extends T> iterator)
    {
        List<T> result = new ArrayList<>();
        iterator.forEachRemaining(result::add);
        return result;
    }

    public static <T> ResettableIterator<T> createResettableIterator(Collection<T> collection)
    {
        return new ListIterator<>(new ArrayList<>(collection), 0);
    }

    /** A pageable iterator over the elements, in pages of the size (0: one page of all). */
    public static <T> PageableIterator<T> createPageableIterator(Collection<T> collection, int pageSize)
    {
        return new ListIterator<>(new ArrayList<>(collection), pageSize);
    }

    private static final class ListIterator<T> implements PageableIterator<T>
    {
        private final List<T> elements;
        private final String id = com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString();
        private int pageSize;
        private int page;
        private int position;

        ListIterator(List<T> elements, int pageSize)
        {
            this.elements = elements;
            this.pageSize = pageSize;
        }

        @Override
        public boolean hasNext()
        {
            return position < elements.size();
        }

        @Override
        public T next()
        {
            if (!hasNext())
            {
                throw new java.util.NoSuchElementException();
            }
            return elements.get(position++);
        }

        @Override
        public void reset()
        {
            position = 0;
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
        public String getID()
        {
            return id;
        }

        @Override
        public void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
            setPage(0);
        }

        /** Goes on from the first element of the page (the iterator reads on to the last element). */
        @Override
        public void setPage(int page)
        {
            this.page = page;
            position = pageSize <= 0 ? 0 : Math.min(elements.size(), page * pageSize);
        }

        @Override
        public int getNextPage()
        {
            return page + 1;
        }

        @Override
        public boolean isLastPage()
        {
            return pageSize <= 0 || (page + 1) * pageSize >= elements.size();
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
