/* Stand-in of the host server's EMFEngine. */
package com.cyrinor.beehive.emf.capi.loader;

public class EMFEngine
{
}
