/* Stand-in of the host's core model (EMF): a binding of a parameter. */
package com.cyrinor.beehive.emf.core;

public interface ParameterBinding extends ICoreElement
{
    String getName();
}
