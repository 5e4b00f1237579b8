/* Stand-in of the host's iterator utilities. */
package com.cyrinor.beehive.foundation.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class Iterators
{
    private Iterators()
    {
    }

    public static <T> Iterator<T> createEmptyIterator()
    {
        return Collections.emptyIterator();
    }

    public static <T> Iterator<T> createIterator(Collection<T> collection)
    {
        return new ArrayList<>(collection).iterator();
    }

    public static <T> Iterator<T> createIterator(Enumeration<T> enumeration)
    {
        return Collections.list(enumeration).iterator();
    }

    /** Reads the iterator to its end; the result goes over the same elements, and again after reset(). */
    public static <T> ResettableIterator<T> createResettableIterator(Iterator<T> iterator)
    {
        List<T> elements = new ArrayList<>();
        iterator.forEachRemaining(elements::add);
        return new ResettableIterator<T>()
        {
            private int position;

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
        };
    }
}
