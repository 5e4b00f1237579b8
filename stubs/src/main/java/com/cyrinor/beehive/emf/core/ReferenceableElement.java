/* Stand-in of the host's core model (EMF): an element with a qualified name. */
package com.cyrinor.beehive.emf.core;

public interface ReferenceableElement extends NamedElement, LocalReferenceableElement
{
    String getQualifiedName();

    /** The qualified name derives from the element, so a set one is not kept. */
    default void setQualifiedName(String qualifiedName)
    {
    }
}
