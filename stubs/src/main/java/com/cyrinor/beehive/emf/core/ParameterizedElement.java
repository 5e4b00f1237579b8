/* Stand-in of the host's core model (EMF): an element with parameters. */
package com.cyrinor.beehive.emf.core;

import org.eclipse.emf.common.util.EList;

public interface ParameterizedElement<T extends Parameter> extends ICoreElement
{
    EList<T> getParameters();
}
