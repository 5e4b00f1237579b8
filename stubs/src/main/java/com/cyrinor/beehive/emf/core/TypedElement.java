/* Stand-in of the host's core model (EMF): an element with a type name. */
package com.cyrinor.beehive.emf.core;

public interface TypedElement extends ICoreElement
{
    String getType();

    void setType(String type);
}
