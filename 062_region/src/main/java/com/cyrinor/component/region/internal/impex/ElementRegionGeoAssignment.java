package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;

/**
 * This class represents the XML element 'region-geo-assignment' of a region import: the ID of the region
 * and the IDs of the country and, optionally, state/province and location that it is assigned to.
 */
public class ElementRegionGeoAssignment extends Element
{
    /**
     * Extends Element and not ElementBusinessObject, unlike the other region elements. Only the
     * four IDs are kept.
     */
    private String regionID = null;
    /**
     * Country, state/province and location IDs are each null unless the XML gives them. Nothing
     * here checks which of them are set.
     */
    private String countryID = null;
    private String stateProvinceID = null;
    /**
     * The import test assigns a region to a location by giving both its country ID and its
     * location ID.
     */
    private String locationID = null;

    /**
     * Returns the region ID.
     *
     * @return The region ID.
     */
    public String getRegionID()
    {
        return this.regionID;
    }

    /**
     * Sets the region ID.
     *
     * @param regionID The region ID.
     */
    public void setRegionID(String regionID)
    {
        this.regionID = regionID;
    }

    /**
     * Returns the country ID.
     *
     * @return The country ID.
     */
    public String getCountryID()
    {
        return this.countryID;
    }

    /**
     * Sets the country ID.
     *
     * @param countryID The country ID.
     */
    public void setCountryID(String countryID)
    {
        this.countryID = countryID;
    }

    /**
     * Returns the state/province ID.
     *
     * @return The state/province ID.
     */
    public String getStateProvinceID()
    {
        return this.stateProvinceID;
    }

    /**
     * Sets the state/province ID.
     *
     * @param stateProvinceID The state/province ID.
     */
    public void setStateProvinceID(String stateProvinceID)
    {
        this.stateProvinceID = stateProvinceID;
    }

    /**
     * Returns the location ID.
     *
     * @return The location ID.
     */
    public String getLocationID()
    {
        return this.locationID;
    }

    /**
     * Sets the location ID.
     *
     * @param locationID The location ID.
     */
    public void setLocationID(String locationID)
    {
        this.locationID = locationID;
    }
}
