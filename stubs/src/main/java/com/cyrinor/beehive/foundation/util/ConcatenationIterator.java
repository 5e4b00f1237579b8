/* Stand-in of the host's concatenation iterator: goes over the elements of the iterators added to it, one
   after the other. */
package com.cyrinor.beehive.foundation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ConcatenationIterator<T> implements Iterator<T>
{
    private final List<Iterator<? extends T>> iterators = new ArrayList<>();

    public void addIterator(Iterator<? extends T> iterator)
    {
        iterators.add(iterator);
    }

    @Override
    public boolean hasNext()
    {
        while (!iterators.isEmpty())
        {
            if (iterators.get(0).hasNext())
            {
                return true;
            }
            iterators.remove(0);
        }
        return false;
    }

    @Override
    public T next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        return iterators.get(0).next();
    }
}
