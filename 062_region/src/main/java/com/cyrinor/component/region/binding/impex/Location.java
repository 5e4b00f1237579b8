package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Location complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="Location">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="postal-code" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state-province-id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="country-id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}complexType.CustomAttributes" minOccurs="0"/>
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
@XmlType(name = "Location", propOrder =
{ "id", "name", "postalCode", "stateProvinceId", "countryId", "customAttributes" })
public class Location
{
    // Required elements id, postal-code and country-id are not checked here; a null one is
    // silently left out.
    @XmlElement(required = true)
    protected String id;
    // No annotation, so the element name defaults to the field name, name.
    protected String name;
    // Required by the schema alongside id and country-id.
    @XmlElement(name = "postal-code", required = true)
    protected String postalCode;
    // Optional link to a state or province by id; null means none is written.
    @XmlElement(name = "state-province-id")
    protected String stateProvinceId;
    // Required; refers to a country by id string, not by object.
    @XmlElement(name = "country-id", required = true)
    protected String countryId;
    // Optional; null writes no custom-attributes element.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Returns true if id is not null.
     */
    public boolean isSetId()
    {
        // Only null counts as unset; an empty id counts as set.
        return (this.id != null);
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Returns true if name is not null.
     */
    public boolean isSetName()
    {
        return (this.name != null);
    }

    /**
     * Gets the value of the postalCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPostalCode()
    {
        return postalCode;
    }

    /**
     * Sets the value of the postalCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPostalCode(String value)
    {
        this.postalCode = value;
    }

    /**
     * Returns true if postalCode is not null.
     */
    public boolean isSetPostalCode()
    {
        // An empty postal code string still reports true.
        return (this.postalCode != null);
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
        // False whenever the optional state-province-id is absent.
        return (this.stateProvinceId != null);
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
        // Presence only; the referenced country is not looked up here.
        return (this.countryId != null);
    }

    /**
     * Gets the value of the customAttributes property.
     *
     * @return possible object is {@link ComplexTypeCustomAttributes }
     *
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed object is {@link ComplexTypeCustomAttributes }
     *
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Returns true if customAttributes is not null.
     */
    public boolean isSetCustomAttributes()
    {
        // Reports presence of the wrapper, which may still be empty.
        return (this.customAttributes != null);
    }

}
