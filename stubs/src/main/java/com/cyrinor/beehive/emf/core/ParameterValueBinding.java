/* Stand-in of the host's core model (EMF): a binding of a value to a parameter. */
package com.cyrinor.beehive.emf.core;

public interface ParameterValueBinding<T extends Parameter> extends ParameterBinding<T>
{
    String getValue();
}
