/* Stand-in of the host server's marker of the providers that naming modules bind (of an object of type T,
   where the provider's interface says how it hands it out). */
package com.cyrinor.beehive.core.capi.common;

public interface Provider<T>
{
}
