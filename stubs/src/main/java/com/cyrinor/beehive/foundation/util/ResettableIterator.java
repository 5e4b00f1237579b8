/* Stand-in of the host's resettable iterator: an iterator that can start over. */
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;

public interface ResettableIterator<T> extends Iterator<T>
{
    void reset();
}
