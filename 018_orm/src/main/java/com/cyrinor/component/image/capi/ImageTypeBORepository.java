package com.cyrinor.component.image.capi;

/**
 * A repository of the image component, which an image container of an object is made with.
 */
public interface ImageTypeBORepository
{
    /** The image type of the ID, or null. */
    ImageTypeBO getImageTypeBOByID(String id);
}
