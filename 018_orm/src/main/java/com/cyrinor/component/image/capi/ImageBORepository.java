package com.cyrinor.component.image.capi;

import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The images of a repository's objects (extension of repository business objects).
 */
public interface ImageBORepository
{
    /** The repository that holds the image definitions (set definitions, views, types) of the images. */
    RepositoryBO getImageDefinitionRepositoryBO();
}
