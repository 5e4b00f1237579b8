package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * This class represents the XML element 'state-province' of a region import: the ID of the state or
 * province, the ID of its country and its custom attributes.
 */
public class ElementStateProvince extends ElementBusinessObject
{
    private String id = null;
    /**
     * The ID of the parent country, as text. It is null until setCountryID is called.
     */
    private String countryID = null;

    /**
     * Returns the state/province ID.
     *
     * @return The state/province ID.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the state/province ID.
     *
     * @param id The state/province ID.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns the ID of the country.
     *
     * @return The country ID.
     */
    public String getCountryID()
    {
        return this.countryID;
    }

    /**
     * Sets the ID of the country.
     *
     * @param countryID The country ID.
     */
    public void setCountryID(String countryID)
    {
        this.countryID = countryID;
    }
}
