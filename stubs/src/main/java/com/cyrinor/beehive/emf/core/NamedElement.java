/* Stand-in of the host's core model (EMF): an element with a name. */
package com.cyrinor.beehive.emf.core;

public interface NamedElement extends ICoreElement
{
    String getName();

    void setName(String name);
}
