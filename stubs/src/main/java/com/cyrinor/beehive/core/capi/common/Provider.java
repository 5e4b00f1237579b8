/* Stand-in of the host server's provider: the marker of the objects registered as providers with the naming
   manager; one that hands out a single object (such as the current application) gives it by get(). */
package com.cyrinor.beehive.core.capi.common;

public interface Provider<T>
{
    /** The provided object; providers that do not hand out a single object do not support it. */
    default T get()
    {
        throw new UnsupportedOperationException(getClass().getName() + " does not provide a single object");
    }
}
