package com.cyrinor.component.image.internal;

import com.cyrinor.component.image.capi.ImageBO;
import com.cyrinor.component.image.capi.ImageBORepository;
import com.cyrinor.component.image.capi.ImageContainerBO;
import com.cyrinor.component.image.capi.ImageContainerBORepository;
import com.cyrinor.component.image.capi.ImageSetDefinitionBORepository;
import com.cyrinor.component.image.capi.ImageTypeBORepository;
import com.cyrinor.component.image.capi.ImageViewBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The images of a repository's objects and their containers. A repository holds the image definitions of its own
 * images. The images of objects are the image component's, which no part in the build holds: no part makes an
 * image, so the container of an object holds none.
 */
public class ORMImageBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ImageBORepository, ImageContainerBORepository
{
    public ORMImageBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public RepositoryBO getImageDefinitionRepositoryBO()
    {
        // The extended repository holds its own image definitions, so it is returned as the
        // definition repository.
        return getExtendedObject();
    }

    /**
     * Every argument is ignored. Each call returns a new container that holds no images, whatever
     * the object.
     */
    @Override
    public ImageContainerBO createImageContainerBO(Object object, ImageBORepository imageBORepository,
                    ImageSetDefinitionBORepository imageSetDefinitionBORepository, ImageViewBORepository imageViewBORepository,
                    ImageTypeBORepository imageTypeBORepository)
    {
        // the container holds no images, so there are none to remove and none of a type and view
        return new ImageContainerBO()
        {
            @Override
            public void removeImageBOs()
            {
            }

            @Override
            public ImageBO getImageBO(String imageTypeID, String imageViewID, boolean fallback)
            {
                // Null even with fallback, because no view of any type has an image to fall back
                // to.
                return null;
            }
        };
    }
}
