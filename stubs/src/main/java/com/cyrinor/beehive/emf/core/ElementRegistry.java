/* Stand-in of the host's core model (EMF): a registry of model elements. */
package com.cyrinor.beehive.emf.core;

import org.eclipse.emf.common.util.EList;

public interface ElementRegistry<T extends RegistryElement<?>> extends NamedElement, LocationElement, ModelElement, LoadableElement
{
    EList<T> getElements();

    EList<T> getOwnedElements();
}
