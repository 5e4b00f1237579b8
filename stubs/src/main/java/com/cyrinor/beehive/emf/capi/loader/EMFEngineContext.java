/* Stand-in of the host server's EMFEngineContext. */
package com.cyrinor.beehive.emf.capi.loader;

public interface EMFEngineContext
{
}
