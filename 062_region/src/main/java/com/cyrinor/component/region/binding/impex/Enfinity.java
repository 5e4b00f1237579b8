package com.cyrinor.component.region.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 *
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="country" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}Country"/>
 *           &lt;element name="location" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}Location"/>
 *           &lt;element name="state-province" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}StateProvince"/>
 *           &lt;element name="region" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}Region"/>
 *           &lt;element name="region-geo-assignment" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}RegionGeoAssignment"/>
 *         &lt;/choice>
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
@XmlType(name = "", propOrder =
{ "countryOrLocationOrStateProvince" })
@XmlRootElement(name = "enfinity")
public class Enfinity
{
    // One mixed list keeps the original order of all five element kinds; each entry's class
    // chooses the element name on output, so only the five listed types may be added.
    @XmlElements(
    { @XmlElement(name = "country", type = Country.class), @XmlElement(name = "location", type = Location.class),
            @XmlElement(name = "state-province", type = StateProvince.class), @XmlElement(name = "region", type = Region.class),
            @XmlElement(name = "region-geo-assignment", type = RegionGeoAssignment.class) })
    protected List<Object> countryOrLocationOrStateProvince;

    /**
     * Gets the value of the countryOrLocationOrStateProvince property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the countryOrLocationOrStateProvince property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCountryOrLocationOrStateProvince().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Country } {@link Location } {@link StateProvince } {@link Region } {@link RegionGeoAssignment }
     *
     *
     */
    public List<Object> getCountryOrLocationOrStateProvince()
    {
        // Never returns null; JAXB fills the same list on unmarshalling.
        if (countryOrLocationOrStateProvince == null)
        {
            countryOrLocationOrStateProvince = new ArrayList<>();
        }
        return this.countryOrLocationOrStateProvince;
    }

    /**
     * Returns true if countryOrLocationOrStateProvince is not empty.
     *
     * @return true if countryOrLocationOrStateProvince is not empty
     */
    public boolean isSetCountryOrLocationOrStateProvince()
    {
        // An enfinity root with no children reports false.
        return (this.countryOrLocationOrStateProvince != null) && (!this.countryOrLocationOrStateProvince.isEmpty());
    }

    /**
     * Unsets the countryOrLocationOrStateProvince by setting it to null.
     */
    public void unsetCountryOrLocationOrStateProvince()
    {
        // After this the root is written with no child elements.
        this.countryOrLocationOrStateProvince = null;
    }

}
