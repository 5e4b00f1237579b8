/* Stand-in of the host server's ResourceSetFactory. */
package com.cyrinor.beehive.emf.capi.loader;

public interface ResourceSetFactory
{
}
