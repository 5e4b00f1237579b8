/* Stand-in of the host server's EMFEngineRegistrationContext. */
package com.cyrinor.beehive.emf.capi.loader;

public interface EMFEngineRegistrationContext
{
}
