package com.cyrinor.component.image.capi;

/**
 * A repository of the image component, which an image container of an object is made with.
 */
public interface ImageViewBORepository
{
    /** The image view of the ID, or null. */
    ImageViewBO getImageViewBOByID(String id);
}
