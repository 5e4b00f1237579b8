/* Stand-in of the host's core model (EMF): an element with a location. */
package com.cyrinor.beehive.emf.core;

public interface LocationElement extends ICoreElement
{
}
