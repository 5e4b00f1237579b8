/* Stand-in of the host's filter iterator: the elements of another iterator that the condition accepts. */
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilterIterator<T> implements Iterator<T>
{
    private final Iterator<? extends T> source;
    private final FilterCondition<? super T> condition;
    private T next;
    private boolean ready;

    public FilterIterator(Iterator<? extends T> source, FilterCondition<? super T> condition)
    {
        this.source = source;
        this.condition = condition;
    }

    @Override
    public boolean hasNext()
    {
        while (!ready && source.hasNext())
        {
            T candidate = source.next();
            if (condition.isValid(candidate))
            {
                next = candidate;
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
