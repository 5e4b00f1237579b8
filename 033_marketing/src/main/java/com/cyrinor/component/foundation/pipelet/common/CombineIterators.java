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
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Iterator subtractNoDuplicates(Iterator from, Iterator subtracted)
    {
        // Both iterators are read to the end. Elements are compared by equals, so [a, b, a, c]
        // minus [b] gives [a, c].
        Set<Object> result = new LinkedHashSet<>();
        from.forEachRemaining(result::add);
        subtracted.forEachRemaining(result::remove);
        return result.iterator();
    }
}
