/* Stand-in of the host server's Provider. */
package com.cyrinor.beehive.core.capi.common;

public interface Provider<T>
{
}
