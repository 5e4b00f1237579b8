/* Stand-in of the host server's ElementCacheKeyProvider. */
package com.cyrinor.beehive.emf.capi.loader;

public interface ElementCacheKeyProvider
{
}
