/*
 * Reads one element ahead: advance() fetches the next element to hand out and, when distinct,
 * skips any element already returned. The first iterator is drained before the second is read;
 * with distinct, first [a, b] and second [b, c] give a, b, c.
 */
package com.cyrinor.component.foundation.internal.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Iterates over the elements of the first iterator, then over those of the second. If distinct, an element
 * that was returned already is skipped.
 */
public class ConcatenatingIterator<T> implements Iterator<T>
{
    private final Iterator<? extends T> first;
    private final Iterator<? extends T> second;
    private final Set<T> returned;
    private T next;
    private boolean hasNext;

    public ConcatenatingIterator(Iterator<? extends T> first, Iterator<? extends T> second, boolean distinct)
    {
        this.first = first;
        this.second = second;
        this.returned = distinct ? new HashSet<>() : null;
        // The constructor already consumes an element from the underlying iterators, before any
        // call to next().
        advance();
    }

    private void advance()
    {
        hasNext = false;
        while (!hasNext && (first.hasNext() || second.hasNext()))
        {
            next = first.hasNext() ? first.next() : second.next();
            // Set.add returns false for an element already seen, so the loop moves on to the next
            // candidate.
            hasNext = returned == null || returned.add(next);
        }
    }

    @Override
    public boolean hasNext()
    {
        return hasNext;
    }

    @Override
    public T next()
    {
        if (!hasNext)
        {
            throw new NoSuchElementException();
        }
        T result = next;
        advance();
        return result;
    }
}
