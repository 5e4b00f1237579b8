/* Stand-in of the host server's provider of an object. */
package com.cyrinor.beehive.core.capi.common;

public interface Provider<T>
{
    T get();
}
