package com.cyrinor.component.marketing.internal.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the elements that it accepts.
 */
public abstract class Filter<T>
{
    public abstract boolean accept(T element);

    /** The accepted elements of the iterator, in their order. */
    public Iterator<T> filter(Iterator<? extends T> elements)
    {
        // Walks the whole iterator at once and uses it up. The result is a new list that later
        // changes of the source do not affect.
        List<T> accepted = new ArrayList<>();
        while (elements.hasNext())
        {
            T element = elements.next();
            if (accept(element))
            {
                accepted.add(element);
            }
        }
        return accepted.iterator();
    }
}
