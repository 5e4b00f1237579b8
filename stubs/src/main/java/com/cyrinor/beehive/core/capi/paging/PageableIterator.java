/* Stand-in of the host server's pageable iterator: a resettable iterator over a whole result that is shown in
   pages of a size; toSequence iterates all elements. */
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

public interface PageableIterator<T> extends ResettableIterator<T>
{
    int getElementCount();

    int getPageSize();

    Iterator<T> toSequence();
}
