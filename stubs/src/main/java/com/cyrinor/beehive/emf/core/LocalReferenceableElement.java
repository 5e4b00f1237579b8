/* Stand-in of the host's core model (EMF): an element with an ID within its model. */
package com.cyrinor.beehive.emf.core;

public interface LocalReferenceableElement extends ICoreElement
{
    String getId();

    /** The ID derives from the element, so a set one is not kept. */
    default void setId(String id)
    {
    }

    default void unsetId()
    {
    }

    default boolean isSetId()
    {
        return true;
    }

    /** The ID of the element within its model. */
    default String getLocalId()
    {
        return getId();
    }
}
