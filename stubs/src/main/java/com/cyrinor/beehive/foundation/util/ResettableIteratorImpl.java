/* Stand-in of the host's resettable iterator over the elements of another iterator, which it keeps. */
package com.cyrinor.beehive.foundation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResettableIteratorImpl<T> implements ResettableIterator<T>
{
    private final List<T> elements = new ArrayList<>();
    private int next;

    public ResettableIteratorImpl(Iterator<T> iterator)
    {
        iterator.forEachRemaining(elements::add);
    }

    @Override
    public boolean hasNext()
    {
        return next < elements.size();
    }

    @Override
    public T next()
    {
        if (!hasNext())
        {
            throw new java.util.NoSuchElementException();
        }
        return elements.get(next++);
    }

    @Override
    public void reset()
    {
        next = 0;
    }
}
