/* Stand-in of the host's core model (EMF): a binding of a parameter. */
package com.cyrinor.beehive.emf.core;

public interface ParameterBinding<T extends Parameter> extends ICoreElement
{
    String getName();
}
