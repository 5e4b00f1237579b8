package com.cyrinor.component.image.capi;

/**
 * An image type (e.g. a size), whose images are internal content or external URLs.
 */
public interface ImageTypeBO
{
    /**
     * The ID that ImageContainerBO.getImageBO takes as imageTypeID.
     */
    String getID();

    /** "External" for images that are URLs elsewhere, else where the images are kept. */
    String getSourceType();
}
