/* Stand-in of the host's core model (EMF): a reference to a named element by name. */
package com.cyrinor.beehive.emf.core;

public interface NamedElementReference<T extends NamedElement> extends ICoreElement
{
    String getReferencedName();

    void setReferencedName(String referencedName);
}
