/* Stand-in of the host server's ContextIndexQueryProvider. */
package com.cyrinor.beehive.core.capi.jdbc;

public interface ContextIndexQueryProvider
{
}
