/* Stand-in of the host's core model (EMF): an element of a model. */
package com.cyrinor.beehive.emf.core;

public interface ModelElement extends ICoreElement
{
}
