/*
 * Wraps elements in a PageableIterator built by Iterators: a collection is passed straight
 * through, and an iterator is first copied into a list.
 */
package com.cyrinor.component.foundation.capi.paging;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Makes pageable iterators of elements, in pages of a size (0 for one page of all).
 */
public final class PagingHelper
{
    private PagingHelper()
    {
    }

    /**
     * The cast is unchecked, so a wrong T shows up only when an element is read as T.
     */
    @SuppressWarnings("unchecked")
    public static <T> PageableIterator<T> createPageable(Collection<?> elements, int pageSize)
    {
        return Iterators.createPageableIterator((Collection<T>)elements, pageSize);
    }

    public static <T> PageableIterator<T> createPageable(Iterator<T> elements, int pageSize)
    {
        // This drains the iterator, which is left exhausted.
        List<T> list = new ArrayList<>();
        elements.forEachRemaining(list::add);
        return createPageable(list, pageSize);
    }
}
