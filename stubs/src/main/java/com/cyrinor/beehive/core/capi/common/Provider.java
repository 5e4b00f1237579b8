/* Stand-in of the host server's marker of the providers that naming modules bind (of objects of type T). */
package com.cyrinor.beehive.core.capi.common;

public interface Provider<T>
{
}
