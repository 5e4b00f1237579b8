package com.cyrinor.component.foundation.pipelet.common;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Combines the elements of iterators.
 */
public final class CombineIterators
{
    private CombineIterators()
    {
    }

    /** The elements of the first iterator that the second does not give, each once, in their order. */
    public static <T> Iterator<T> subtractNoDuplicates(Iterator<T> from, Iterator<T> subtracted)
    {
        Set<T> result = new LinkedHashSet<>();
        from.forEachRemaining(result::add);
        subtracted.forEachRemaining(result::remove);
        return result.iterator();
    }
}
