package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * This class represents the XML element 'country' of a region import: the country ID and its custom
 * attributes.
 */
public class ElementCountry extends ElementBusinessObject
{
    /**
     * Stays null until setId is called, so getId can return null.
     */
    private String id = null;

    /**
     * Returns the country ID.
     *
     * @return The country ID.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the country ID.
     *
     * @param id The country ID.
     */
    public void setId(String id)
    {
        this.id = id;
    }
}
