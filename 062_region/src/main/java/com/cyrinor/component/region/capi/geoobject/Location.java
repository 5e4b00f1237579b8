package com.cyrinor.component.region.capi.geoobject;

/**
 * represents a location
 */
public interface Location extends GeoObject {
    /**
     * Returns the postal code of the location
     */
    public String getPostalCode();

    /**
     * Sets the postal code of the location.
     * 
     * @param aPostalCode
     *            the postal code
     * @pre aPostalCode != null
     */
    public void setPostalCode(String aPostalCode);

    /**
     * Returns if the postal code is null or empty.
     */
    public boolean getPostalCodeNull();

    /**
     * Sets the postal code to null or an empty instance.
     */
    public void setPostalCodeNull(boolean isNull);

    /**
     * Returns the name of the location
     */
    public String getName();

    /**
     * Sets the name of the location.
     * 
     * @param aName
     *            the name
     * @pre aName != null
     */
    public void setName(String aName);

    /**
     * Returns if the name is null or empty.
     */
    public boolean getNameNull();

    /**
     * Sets the name to null or an empty instance.
     */
    public void setNameNull(boolean isNull);

    /**
     * Returns the state province
     */
    public StateProvince getStateProvince();

    /**
     * Sets the state province.
     * 
     * @param aStateProvince
     *            the state province object
     * @pre aStateProvince != null
     */
    public void setStateProvince(StateProvince aStateProvince);

    /**
     * Returns the country of the location
     */
    public Country getCountry();
}
