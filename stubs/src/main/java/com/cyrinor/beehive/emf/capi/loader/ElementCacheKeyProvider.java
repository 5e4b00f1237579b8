/* Stand-in of the host's EMF element cache key provider (the stand-in engine caches nothing by key). */
package com.cyrinor.beehive.emf.capi.loader;

public interface ElementCacheKeyProvider
{
}
