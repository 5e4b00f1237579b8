/* Stand-in of the host server's pageable iterator: a resettable iterator over a whole result that is shown in
   pages of a size (it iterates the current page); toSequence iterates all elements. Known by an ID, under
   which the paging manager keeps it. */
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

public interface PageableIterator<T> extends ResettableIterator<T>
{
    int getElementCount();

    int getPageSize();

    Iterator<T> toSequence();

    String getID();

    /** Sets the page size (0: one page of all) and goes to the first page. */
    void setPageSize(int pageSize);

    void setPage(int page);

    int getNextPage();

    boolean isLastPage();
}
