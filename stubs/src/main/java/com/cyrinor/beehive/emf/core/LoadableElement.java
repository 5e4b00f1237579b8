/* Stand-in of the host's core model (EMF): an element that is loaded from resources. */
package com.cyrinor.beehive.emf.core;

public interface LoadableElement extends ICoreElement
{
}
