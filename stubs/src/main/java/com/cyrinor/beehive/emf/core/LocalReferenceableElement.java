/* Stand-in of the host's core model (EMF): an element with an ID within its model. */
package com.cyrinor.beehive.emf.core;

public interface LocalReferenceableElement extends ICoreElement
{
    String getId();
}
