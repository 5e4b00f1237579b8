package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Country complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="Country">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "Country", propOrder =
{ "id", "customAttributes" })
public class Country
{
    // Required by the schema; a null id is not caught here and simply drops the element.
    @XmlElement(required = true)
    protected String id;
    // Optional; null means no custom-attributes element is written.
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
        // An empty id string still counts as set.
        return (this.id != null);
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
        // Reports presence of the wrapper only; the wrapper may itself hold no attributes.
        return (this.customAttributes != null);
    }

}
