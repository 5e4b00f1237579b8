package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * This class represents the XML element 'location' of a region import: the location ID, postal code and
 * name, the IDs of its country and (optional) state/province, and its custom attributes.
 */
public class ElementLocation extends ElementBusinessObject
{
    /**
     * All fields are null until their setter is called. None of them is checked here.
     */
    private String id = null;
    private String postalCode = null;
    private String name = null;
    /**
     * Stays null for a location that names no state or province.
     */
    private String stateProvinceID = null;
    /**
     * The ID of the country that the location belongs to, as text. It is not the country object.
     */
    private String countryID = null;

    /**
     * Returns the location ID.
     *
     * @return The location ID.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the location ID.
     *
     * @param id The location ID.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns the postal code.
     *
     * @return The postal code.
     */
    public String getPostalCode()
    {
        return this.postalCode;
    }

    /**
     * Sets the postal code.
     *
     * @param postalCode The postal code.
     */
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    /**
     * Returns the name.
     *
     * @return The name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param name The name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the ID of the state/province.
     *
     * @return The state/province ID.
     */
    public String getStateProvinceID()
    {
        return this.stateProvinceID;
    }

    /**
     * Sets the ID of the state/province.
     *
     * @param stateProvinceID The state/province ID.
     */
    public void setStateProvinceID(String stateProvinceID)
    {
        this.stateProvinceID = stateProvinceID;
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
