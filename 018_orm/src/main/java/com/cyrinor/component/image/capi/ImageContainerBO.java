package com.cyrinor.component.image.capi;

/**
 * The images of an object.
 */
public interface ImageContainerBO
{
    /** Removes the images of the object. */
    void removeImageBOs();

    /** The image of the object of the type and view, or null (if fallback, the image of another view of the type). */
    ImageBO getImageBO(String imageTypeID, String imageViewID, boolean fallback);
}
