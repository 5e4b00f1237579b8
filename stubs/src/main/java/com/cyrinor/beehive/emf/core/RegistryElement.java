/* Stand-in of the host's core model (EMF): an element of a registry. */
package com.cyrinor.beehive.emf.core;

public interface RegistryElement<T extends ElementRegistry<?>> extends NamedElement
{
    T getRegistry();

    void setRegistry(T registry);
}
