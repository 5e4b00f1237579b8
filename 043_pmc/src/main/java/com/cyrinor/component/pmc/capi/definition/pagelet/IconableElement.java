package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.LocalizableString;

/**
 * {@link IconableElement}s may have an image
 * 
 */
public interface IconableElement extends ICoreElement
{
    /**
     * Returns a reference to an image file having the according information for the {@link IconableElement}.
     * 
     * @return The reference to the image to render.
     */
    public LocalizableString getImage();

    /**
     * Sets the image to use to the given value.
     * 
     * @param image The reference of the image to use.
     */
    public void setImage(LocalizableString image);

    /**
     * Return a valid URL to display an icon image of the element.
     * 
     * @param category The category describes for which UI usage context the image is used. The category is defined by the
     *            implementation of repository treeview.
     */
    public String getImageURL(String category);
}
