package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RegionGeoAssignment complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="RegionGeoAssignment">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="region-id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="country-id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state-province-id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="location-id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegionGeoAssignment", propOrder =
{ "regionId", "countryId", "stateProvinceId", "locationId" })
public class RegionGeoAssignment
{
    // Region and country ids are required; state-province and location ids are optional and may be
    // null.
    @XmlElement(name = "region-id", required = true)
    protected String regionId;
    @XmlElement(name = "country-id", required = true)
    protected String countryId;
    // Optional narrowing below the country.
    @XmlElement(name = "state-province-id")
    protected String stateProvinceId;
    // Optional; null writes no location-id.
    @XmlElement(name = "location-id")
    protected String locationId;

    /**
     * Gets the value of the regionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRegionId()
    {
        return regionId;
    }

    /**
     * Sets the value of the regionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRegionId(String value)
    {
        this.regionId = value;
    }

    /**
     * Returns true if regionId is not null.
     */
    public boolean isSetRegionId()
    {
        // An empty string counts as set.
        return (this.regionId != null);
    }

    /**
     * Gets the value of the countryId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCountryId()
    {
        return countryId;
    }

    /**
     * Sets the value of the countryId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCountryId(String value)
    {
        this.countryId = value;
    }

    /**
     * Returns true if countryId is not null.
     */
    public boolean isSetCountryId()
    {
        // Only null means unset.
        return (this.countryId != null);
    }

    /**
     * Gets the value of the stateProvinceId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStateProvinceId()
    {
        return stateProvinceId;
    }

    /**
     * Sets the value of the stateProvinceId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStateProvinceId(String value)
    {
        this.stateProvinceId = value;
    }

    /**
     * Returns true if stateProvinceId is not null.
     */
    public boolean isSetStateProvinceId()
    {
        // False when the optional element was absent.
        return (this.stateProvinceId != null);
    }

    /**
     * Gets the value of the locationId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLocationId()
    {
        return locationId;
    }

    /**
     * Sets the value of the locationId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLocationId(String value)
    {
        this.locationId = value;
    }

    /**
     * Returns true if locationId is not null.
     */
    public boolean isSetLocationId()
    {
        // False when no location-id was given.
        return (this.locationId != null);
    }

}
