package com.cyrinor.component.image.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * A definition of a set of images (the views and types that an object's images are made in), known by its ID in
 * its domain.
 */
public interface ImageSetDefinition extends PersistentObject
{
    /**
     * Given by the caller and kept apart from the generated UUID key of the object.
     */
    String getID();
}
