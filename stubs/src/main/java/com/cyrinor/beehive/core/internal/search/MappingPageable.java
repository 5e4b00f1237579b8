/* Stand-in of the host server's pageable result of a search whose hits are mapped to the objects they name: the
   objects, taken at once. */
package com.cyrinor.beehive.core.internal.search;

import com.cyrinor.beehive.core.internal.paging.PageableIteratorImpl;
import java.util.Collection;

public class MappingPageable<T> extends PageableIteratorImpl<T>
{
    public MappingPageable(Collection<T> objects)
    {
        super(objects.iterator(), objects.size());
    }
}
