package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Region complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="Region">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="address-type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="active" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}complexType.CustomAttributes" minOccurs="0"/>
 *         &lt;element name="exclusion" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}Exclusion" minOccurs="0"/>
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
@XmlType(name = "Region", propOrder =
{ "id", "addressType", "active", "_default", "customAttributes", "exclusion" })
public class Region
{
    // Required by the schema; a null id is simply not written.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(name = "address-type")
    protected String addressType;
    // Boxed Boolean so an absent element stays null instead of defaulting to false.
    protected Boolean active;
    // The leading underscore avoids the reserved word default; the XML name is default.
    @XmlElement(name = "default")
    protected Boolean _default;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    // Optional; null means no exclusion element.
    protected Exclusion exclusion;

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
        return (this.id != null);
    }

    /**
     * Gets the value of the addressType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAddressType()
    {
        return addressType;
    }

    /**
     * Sets the value of the addressType property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAddressType(String value)
    {
        this.addressType = value;
    }

    /**
     * Returns true if addressType is not null.
     */
    public boolean isSetAddressType()
    {
        return (this.addressType != null);
    }

    /**
     * Gets the value of the active property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isActive()
    {
        // Returns null when the element was absent; unboxing it directly would throw.
        return active;
    }

    /**
     * Sets the value of the active property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setActive(Boolean value)
    {
        this.active = value;
    }

    /**
     * Returns true if active is not null.
     */
    public boolean isSetActive()
    {
        return (this.active != null);
    }

    /**
     * Gets the value of the default property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isDefault()
    {
        // Null when absent, like isActive.
        return _default;
    }

    /**
     * Sets the value of the default property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setDefault(Boolean value)
    {
        this._default = value;
    }

    /**
     * Returns true if default is not null.
     */
    public boolean isSetDefault()
    {
        // Tells an absent default element apart from an explicit false.
        return (this._default != null);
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
        // Presence of the wrapper only.
        return (this.customAttributes != null);
    }

    /**
     * Gets the value of the exclusion property.
     *
     * @return possible object is {@link Exclusion }
     *
     */
    public Exclusion getExclusion()
    {
        return exclusion;
    }

    /**
     * Sets the value of the exclusion property.
     *
     * @param value allowed object is {@link Exclusion }
     *
     */
    public void setExclusion(Exclusion value)
    {
        this.exclusion = value;
    }

    /**
     * Returns true if exclusion is not null.
     */
    public boolean isSetExclusion()
    {
        // Presence only; the Exclusion may still hold no ids.
        return (this.exclusion != null);
    }

}
