/* Stand-in of the host's EMF resource set factory: makes the resource set that a cartridge's model files are
   loaded into. */
package com.cyrinor.beehive.emf.capi.loader;

import org.eclipse.emf.ecore.resource.ResourceSet;

public interface ResourceSetFactory
{
    ResourceSet createResourceSet();
}
