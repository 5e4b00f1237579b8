/* Stand-in of the host server's pageable iterator over an iterator whose number of elements is known: the
   elements are taken from it at once. */
package com.cyrinor.beehive.core.internal.paging;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageableIteratorImpl<T> implements PageableIterator<T>
{
    private final PageableIterator<T> elements;

    public PageableIteratorImpl(Iterator<T> iterator, int elementCount)
    {
        List<T> list = new ArrayList<>(elementCount);
        iterator.forEachRemaining(list::add);
        elements = Iterators.createPageableIterator(list, 0);
    }

    @Override
    public boolean hasNext()
    {
        return elements.hasNext();
    }

    @Override
    public T next()
    {
        return elements.next();
    }

    @Override
    public void reset()
    {
        elements.reset();
    }

    @Override
    public String getID()
    {
        return elements.getID();
    }

    @Override
    public int getElementCount()
    {
        return elements.getElementCount();
    }

    @Override
    public int getPageSize()
    {
        return elements.getPageSize();
    }

    @Override
    public void setPageSize(int pageSize)
    {
        elements.setPageSize(pageSize);
    }

    @Override
    public void setPage(int page)
    {
        elements.setPage(page);
    }

    @Override
    public int getNextPage()
    {
        return elements.getNextPage();
    }

    @Override
    public boolean isLastPage()
    {
        return elements.isLastPage();
    }

    @Override
    public Iterator<T> toSequence()
    {
        return elements.toSequence();
    }
}
