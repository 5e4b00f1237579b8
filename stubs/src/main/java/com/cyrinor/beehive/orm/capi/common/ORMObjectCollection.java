/* Stand-in of the host ORM's result collection: a list of the objects found; closing it releases nothing,
   since the in-memory engine holds no cursor. */
package com.cyrinor.beehive.orm.capi.common;

import java.util.ArrayList;
import java.util.Collection;

public class ORMObjectCollection<T> extends ArrayList<T> implements AutoCloseable
{
    private static final long serialVersionUID = 1L;

    public ORMObjectCollection()
    {
    }

    public ORMObjectCollection(Collection<? extends T> objects)
    {
        super(objects);
    }

    @Override
    public void close()
    {
        // nothing to release
    }
}
