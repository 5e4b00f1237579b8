package com.cyrinor.component.image.capi;

/**
 * Makes the image containers of objects (extension of the repository of image definitions).
 */
public interface ImageContainerBORepository
{
    /**
     * The container of the object, made with the image component's repositories of image sets,
     * views and types.
     */
    ImageContainerBO createImageContainerBO(Object object, ImageBORepository imageBORepository,
                    ImageSetDefinitionBORepository imageSetDefinitionBORepository, ImageViewBORepository imageViewBORepository,
                    ImageTypeBORepository imageTypeBORepository);
}
