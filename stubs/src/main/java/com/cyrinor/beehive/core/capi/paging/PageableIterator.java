/* Stand-in of the host server's pageable iterator: a resettable iterator over a whole result that is shown in
   pages of a size; toSequence iterates all elements. Where it is read in pages (PagingMgr's pageables), hasNext
   and next go over the current page. */
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

public interface PageableIterator<T> extends ResettableIterator<T>
{
    /** The ID that the paging manager registers it under. */
    String getID();

    int getElementCount();

    int getPageSize();

    void setPageSize(int pageSize);

    /** Turns to the page of that number (0 is the first). */
    void setPage(int page);

    int getNextPage();

    boolean isLastPage();

    /** Back to the first page. */
    default void resetPages()
    {
        setPage(0);
    }

    /** All elements, from the first. */
    Iterator<T> toSequence();
}
