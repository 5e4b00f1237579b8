/* Stand-in of the host's filter iterator: hands on, lazily, the elements of another iterator that the
   condition finds valid. */
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class FilterIterator<T> implements Iterator<T>
{
    private final Iterator source;
    private final FilterCondition condition;
    private T next;
    private boolean ready;

    public FilterIterator(Iterator source, FilterCondition condition)
    {
        this.source = source;
        this.condition = condition;
    }

    @Override
    public boolean hasNext()
    {
        while (!ready && source.hasNext())
        {
            Object candidate = source.next();
            if (condition.isValid(candidate))
            {
                next = (T)candidate;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public T next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        ready = false;
        return next;
    }
}
