package com.cyrinor.component.image.capi;

/**
 * An image view (e.g. front, back) of an object's images.
 */
public interface ImageViewBO
{
    /**
     * The ID that ImageContainerBO.getImageBO takes as imageViewID.
     */
    String getID();
}
