/* Stand-in of the host's core model (EMF): an element that may be optional. */
package com.cyrinor.beehive.emf.core;

public interface OptionalElement extends ICoreElement
{
    boolean isOptional();

    void setOptional(boolean optional);
}
