package com.cyrinor.component.image.capi;

/**
 * The images of an object.
 */
public interface ImageContainerBO
{
    /** Removes the images of the object. */
    void removeImageBOs();
}
