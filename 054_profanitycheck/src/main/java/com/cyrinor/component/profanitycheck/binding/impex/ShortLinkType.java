package com.cyrinor.component.profanitycheck.binding.impex;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for ShortLinkType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShortLinkType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="short-url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="target-url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}decimal-complextype" minOccurs="0"/>
 *         &lt;element name="valid-from" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="valid-to" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}complexType.Generic.Attribute.String" minOccurs="0"/>
 *         &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}complexType.CustomAttributes" minOccurs="0"/>
 *         &lt;element name="link-groups" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}LinkGroupsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="status-code" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShortLinkType", propOrder =
{})
public class ShortLinkType
{

    // Required, so the schema treats a missing short-url as invalid input; JAXB by itself does not
    // reject null when marshalling.
    @XmlElement(name = "short-url", required = true)
    protected String shortUrl;
    // Required like short-url; an empty propOrder means these children may appear in any order.
    @XmlElement(name = "target-url", required = true)
    protected String targetUrl;
    // With no @XmlElement, the element name defaults to type; it may be absent and then stays
    // null.
    protected BigDecimal type;
    // Carried as a string in the XML and turned into a Date through Adapter1 using the impex
    // date/time pattern.
    @XmlElement(name = "valid-from", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validFrom;
    // Converted through Adapter1 in the same way as valid-from; stays null when the element is
    // absent.
    @XmlElement(name = "valid-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validTo;
    // Binds the description element by field name and stays null when the element is absent.
    protected ComplexTypeGenericAttributeString description;
    // The wrapper object is null when the element is absent, so callers must check it before
    // calling getCustomAttribute.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    // Null when there is no link-groups element; its inner list is created lazily only after the
    // wrapper exists.
    @XmlElement(name = "link-groups")
    protected LinkGroupsType linkGroups;
    // Kept as a Boolean so an absent attribute gives null rather than false.
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;
    // The leading underscore is needed because default is a Java keyword; the XML attribute name
    // stays default.
    @XmlAttribute(name = "default")
    protected Boolean _default;
    // Kept as an Integer so an absent status-code gives null instead of zero.
    @XmlAttribute(name = "status-code")
    protected Integer statusCode;

    /**
     * Gets the value of the shortUrl property.
     * 
     * @return possible object is {@link String }
     */
    public String getShortUrl()
    {
        return shortUrl;
    }

    /**
     * Sets the value of the shortUrl property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setShortUrl(String value)
    {
        this.shortUrl = value;
    }

    /**
     * Gets the value of the targetUrl property.
     * 
     * @return possible object is {@link String }
     */
    public String getTargetUrl()
    {
        return targetUrl;
    }

    /**
     * Sets the value of the targetUrl property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setTargetUrl(String value)
    {
        this.targetUrl = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is {@link BigDecimal }
     */
    public void setType(BigDecimal value)
    {
        this.type = value;
    }

    /**
     * Gets the value of the validFrom property.
     * 
     * @return possible object is {@link Date }
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     * 
     * @param value allowed object is {@link Date }
     */
    public void setValidFrom(Date value)
    {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     * 
     * @return possible object is {@link Date }
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     * 
     * @param value allowed object is {@link Date }
     */
    public void setValidTo(Date value)
    {
        this.validTo = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link ComplexTypeGenericAttributeString }
     */
    public ComplexTypeGenericAttributeString getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link ComplexTypeGenericAttributeString }
     */
    public void setDescription(ComplexTypeGenericAttributeString value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value allowed object is {@link ComplexTypeCustomAttributes }
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the linkGroups property.
     * 
     * @return possible object is {@link LinkGroupsType }
     */
    public LinkGroupsType getLinkGroups()
    {
        return linkGroups;
    }

    /**
     * Sets the value of the linkGroups property.
     * 
     * @param value allowed object is {@link LinkGroupsType }
     */
    public void setLinkGroups(LinkGroupsType value)
    {
        this.linkGroups = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isEnabled()
    {
        // Can return null, so unboxing the result directly into a boolean throws a
        // NullPointerException.
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setEnabled(Boolean value)
    {
        this.enabled = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isDefault()
    {
        // May be null when the default attribute is absent.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setDefault(Boolean value)
    {
        this._default = value;
    }

    /**
     * Gets the value of the statusCode property.
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getStatusCode()
    {
        // May be null; unboxing it to an int without a check throws.
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value allowed object is {@link Integer }
     */
    public void setStatusCode(Integer value)
    {
        this.statusCode = value;
    }

}
