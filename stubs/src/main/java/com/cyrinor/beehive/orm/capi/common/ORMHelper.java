/* Stand-in of the host ORM's helpers: the in-memory iterators and collections hold no cursor to close. */
package com.cyrinor.beehive.orm.capi.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.Collection;

public final class ORMHelper
{
    private ORMHelper()
    {
    }

    public static void closeIterator(Iterator<?> iterator)
    {
        // an in-memory iterator holds no database cursor
    }

    public static void closeCollection(Collection<?> collection)
    {
        // an in-memory collection holds no database cursor
    }
}
