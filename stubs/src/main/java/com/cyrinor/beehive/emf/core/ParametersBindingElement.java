/* Stand-in of the host's core model (EMF): an element with parameter value bindings. */
package com.cyrinor.beehive.emf.core;

import org.eclipse.emf.common.util.EList;

public interface ParametersBindingElement<S extends Parameter, T extends ParameterBinding<S>> extends ICoreElement
{
    EList<T> getParameterBindings();
}
