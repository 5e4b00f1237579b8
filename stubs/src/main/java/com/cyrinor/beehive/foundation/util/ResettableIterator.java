/* Stand-in of the host's resettable iterator: an iterator that can start over from its first element. */
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;

public interface ResettableIterator<T> extends Iterator<T>
{
    void reset();
}
