/* Stand-in of the host's core model (EMF): an element that knows the resource set it was loaded from. */
package com.cyrinor.beehive.emf.core;

public interface ResourceSetIdentifiable
{
    String getResourceSetId();
}
