package com.cyrinor.component.image.capi.common;

import com.cyrinor.component.image.capi.ImageTypeBO;
import com.cyrinor.component.image.capi.ImageViewBO;

/**
 * An image type with an image view, at a position of an object's image list.
 */
public class ImageTypeBOViewBOPair
{
    private final ImageTypeBO imageType;
    private final ImageViewBO imageView;
    /**
     * The only mutable field. Type and view are fixed at construction, and the position stays 0
     * until setPosition places the pair.
     */
    private int position;

    public ImageTypeBOViewBOPair(ImageTypeBO imageType, ImageViewBO imageView)
    {
        this.imageType = imageType;
        this.imageView = imageView;
    }

    public ImageTypeBO getImageType()
    {
        return imageType;
    }

    public ImageViewBO getImageView()
    {
        return imageView;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
