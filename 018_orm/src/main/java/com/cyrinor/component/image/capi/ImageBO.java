package com.cyrinor.component.image.capi;

/**
 * An image of an object, of an image type and view.
 */
public interface ImageBO
{
    /**
     * The source type of this type decides whether the content reference or the effective URL
     * applies.
     */
    ImageTypeBO getImageTypeBO();

    /** The content reference ([unit:]path) of an internal image. */
    String getContentRef();

    /** The URL of an external image in the locale. */
    String getEffectiveUrl(String localeID, boolean fallback);
}
